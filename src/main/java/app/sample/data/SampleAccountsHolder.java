/*
 * Holds a fixed list of five mock web account entries, built when the holder is created. All
 * entries share the same email, the same null fields, a false flag and the same trailing number.
 */
package app.sample.data;

import com.att.mobilesecurity.R;

import app.util.iter.CollectionUtils4;

import evrato.adapter.webaccount.AccountListItem;

import java.util.List;

public final class SampleAccountsHolder {
    /**
     * Ids are not all distinct, since two entries use "0103", and the last three entries reuse the
     * Google mock icon.
     */
    public final List<AccountListItem> sampleAccounts = CollectionUtils4.listOf(new AccountListItem[]{
            new AccountListItem("0102", R.drawable.ic_amazon_mock,null, "https://www.amazon.com",
                    "test@google.com",null,false, 130858),
            new AccountListItem("0103", R.drawable.ic_facebook_mock,null, "https://www.facebook.com",
                    "test@google.com",null,false, 130858),
            new AccountListItem("0103", R.drawable.ic_google_mock,null, "https://www.google.com",
                    "test@google.com",null,false, 130858),
            new AccountListItem("0104", R.drawable.ic_google_mock,null, "https://www.airbnb.com",
                    "test@google.com",null,false, 130858),
            new AccountListItem("0105", R.drawable.ic_google_mock,null, "https://www.twitter.com",
                    "test@google.com",null,false, 130858)
    });

}
