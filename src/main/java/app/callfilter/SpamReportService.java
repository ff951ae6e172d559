/*
 * Meets the report data source contract from literals: each fetch builds a Moshi adapter for one
 * DTO class, parses a JSON text block and hands the DTO to a ReportMappers function. Neither the
 * phone number nor maxResults is read, so every number gets the same counts, categories and
 * reports. A null from parsing or mapping ends in the checked library exception, and JSON that
 * fails to parse surfaces from fromJson as an IOException or Moshi's unchecked data exception.
 */
package app.callfilter;

import app.resources.ReportMappers;
import com.quavidex.client.companion.api.data.dto.CategoriesDTO;
import com.quavidex.client.companion.api.data.dto.PhoneStatisticsDTO;
import com.quavidex.client.companion.api.data.dto.ReportsDTO;
import com.quavidex.client.companion.data.PhoneNumber;
import com.quavidex.client.companion.data.ReportCategory;
import com.quavidex.client.companion.data.ReportCounts;
import com.quavidex.client.companion.exception.HiyaException;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

// Serves fixed sample data parsed from embedded JSON.
public final class SpamReportService implements ReportDataSource {
    /**
     * Public and final, set once by the constructor; each fetch asks it for a new adapter rather
     * than keeping one, so the class holds no other state.
     */
    public final Moshi client;

    public SpamReportService(final Moshi client) {
        this.client = client;
    }

    @Override
    public void submitReport2(
        final PhoneNumber phoneNumber, final int categoryId, final String message) {
    }

    @Override
    public ReportCounts fetchReportCounts(final PhoneNumber phoneNumber)
        throws HiyaException, IOException {
        // Category ids refer to the ids listed in fetchCategories, so 4 is Political Call and 5
        // Nonprofit. The category counts (1 + 3 = 4) and the totals block (spam 5, notSpam 0,
        // total 5) are parsed independently, and the mapper receives both exactly as written.
        var reportCounts = client
            .adapter(PhoneStatisticsDTO.class)
            .fromJson("""
                {
                    "categoryCounts": [{
                        "category": 4,
                        "count": 1
                    }, {
                        "category": 5,
                        "count": 3
                    }],
                    "reportCounts": {
                        "notSpam": 0,
                        "spam": 5,
                        "total": 5
                    }
                }
                """
            );
        if (reportCounts != null) {
            // toReportCounts converts the statistics DTO; a null result is handled the same way as
            // a null parse.
            var result = ReportMappers.toReportCounts(reportCounts);
            if (result != null) return result;
        }
        // Thrown without a message, so a caller cannot tell a null parse from a null mapping.
        throw new HiyaException();
    }

    @Override
    public Set<ReportCategory> fetchCategories() throws HiyaException, IOException {
        // Nine categories in no id order, with ids 1 to 8 plus 10, so id 9 is absent. Each
        // spamType is not_spam_type, nuisance_type or risk_type; only id 1, Not Spam, is
        // not_spam_type and only id 8, Scam or Fraud, is risk_type, all others nuisance_type.
        var categories = client
            .adapter(CategoriesDTO.class)
            .fromJson("""
                {
                    "categories": [{
                        "categoryId": 2,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "General Spam"
                        },
                        "spamType": "nuisance_type"
                    }, {
                        "categoryId": 1,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Not Spam"
                        },
                        "spamType": "not_spam_type"
                    }, {
                        "categoryId": 6,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Telemarketer"
                        },
                        "spamType": "nuisance_type"
                    }, {
                        "categoryId": 3,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Account Services"
                        },
                        "spamType": "nuisance_type"
                    }, {
                        "categoryId": 10,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Robocaller"
                        },
                        "spamType": "nuisance_type"
                    }, {
                        "categoryId": 8,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Scam or Fraud"
                        },
                        "spamType": "risk_type"
                    }, {
                        "categoryId": 4,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Political Call"
                        },
                        "spamType": "nuisance_type"
                    }, {
                        "categoryId": 7,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Survey"
                        },
                        "spamType": "nuisance_type"
                    }, {
                        "categoryId": 5,
                        "name": {
                            "languageTag": "en-XA",
                            "str": "Nonprofit"
                        },
                        "spamType": "nuisance_type"
                    }]
                }
                """
            );
        if (categories != null) {
            // toReportCategories produces the Set returned here, so the order the categories
            // appear in the JSON is not part of what callers receive.
            var result = ReportMappers.toReportCategories(categories);
            if (result != null) return result;
        }
        throw new HiyaException();
    }

    @Override
    public ArrayList fetchReports(final PhoneNumber phoneNumber, final int maxResults)
        throws HiyaException, IOException {
        // Five reports, all about 1/2025550101 and listed newest first by timestamp, one in
        // category 4 and four in category 5. Phones here use the parsed country/number form,
        // unlike the +1 form of the rule samples. Reporter 1/2025550103 appears three times,
        // 1/2025550102 and 1/2025550104 once each. Since maxResults is never read, a call with
        // maxResults 2 still hands all five to the mapper.
        var reports = client
            .adapter(ReportsDTO.class)
            .fromJson("""
                {
                    "reports": [{
                        "category": 4,
                        "comment": {
                            "languageTag": "en-US",
                            "str": "These people keep calling me about the election but I already voted"
                        },
                        "id": "a6f90706-9a7c-4b97-94ad-be11085ae754",
                        "phone": "1/2025550101",
                        "reporter": {
                            "phone": {
                                "value": "1/2025550102",
                                "type": "ParsedPhoneNumber"
                            }
                        },
                        "timestamp": "2020-11-04T22:30:42.000Z"
                    }, {
                        "category": 5,
                        "comment": {
                            "languageTag": "en-US",
                            "str": "Non profit"
                        },
                        "id": "f52c4646-5c61-4d90-831f-a245e7b62b50",
                        "phone": "1/2025550101",
                        "reporter": {
                            "phone": {
                                "value": "1/2025550103",
                                "type": "ParsedPhoneNumber"
                            }
                        },
                        "timestamp": "2020-07-01T20:45:49.000Z"
                    }, {
                        "category": 5,
                        "comment": {
                            "languageTag": "en-US",
                            "str": "Test"
                        },
                        "id": "d6b83bc6-b172-4f4f-b116-db6a15384378",
                        "phone": "1/2025550101",
                        "reporter": {
                            "phone": {
                                "value": "1/2025550104",
                                "type": "ParsedPhoneNumber"
                            }
                        },
                        "timestamp": "2020-06-29T22:33:55.996Z"
                    }, {
                        "category": 5,
                        "comment": {
                            "languageTag": "en-US",
                            "str": "Test"
                        },
                        "id": "9d1d4367-2ab5-45c5-a154-c2b91d4f847c",
                        "phone": "1/2025550101",
                        "reporter": {
                            "phone": {
                                "value": "1/2025550103",
                                "type": "ParsedPhoneNumber"
                            }
                        },
                        "timestamp": "2020-06-25T20:37:26.966Z"
                    }, {
                        "category": 5,
                        "comment": {
                            "languageTag": "en-US",
                            "str": "Non profit"
                        },
                        "id": "8b85ff99-98f4-4d8f-a85a-b325a2b46b8f",
                        "phone": "1/2025550101",
                        "reporter": {
                            "phone": {
                                "value": "1/2025550103",
                                "type": "ParsedPhoneNumber"
                            }
                        },
                        "timestamp": "2020-06-25T20:13:38.757Z"
                    }]
                }
                """
            );
        if (reports != null) {
            // toReports yields the raw ArrayList returned here, so callers get no element type
            // from the signature.
            var result = ReportMappers.toReports(reports);
            if (result != null) return result;
        }
        // As in the other fetches, a null parse or null mapping both end here.
        throw new HiyaException();
    }
}
