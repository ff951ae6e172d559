/*
 * Runs one of two network steps off the main thread and applies the result on it. Action 1 fetches
 * data-collection settings and stores them in VpnSettings. Action 2 posts the stored VPN session
 * records and deletes them once the server reports success. doInBackground records which step ran
 * in mode, and onPostExecute uses it to pick the parser before calling the callback. Both requests
 * share the dashboard base URL read at construction and the same request headers. The upload needs
 * a phone number, taken either from settings or from the first VPN profile's PKCS12 certificate.
 */
package com.att.datacollection;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import logging3.Logs;
import app.vpn.VpnSettings;
import com.att.vpn.VpnSessionDetails;

/**
 * An AsyncTask instance can be executed only once, so running both steps in sequence means
 * creating a new task from the callback.
 */
public class DataCollectionTask extends AsyncTask<Integer, Void, String> {
    private final String TAG = DataCollectionTask.class.getSimpleName();
    private Context context;
    /**
     * Request paths are appended directly to this value, so it is expected to end with a slash.
     */
    private String baseUrl = "";
    /**
     * May be null; onPostExecute checks it before each call.
     */
    private UploadCallback callback;
    /**
     * Set to 1 or 2 in doInBackground and read in onPostExecute; for any other action it stays 0,
     * and no result is handled.
     */
    private int mode;

    public DataCollectionTask(Context context, UploadCallback callback) {
        this.context = context;
        this.callback = callback;
        this.baseUrl = VpnSettings.getDashboardUrl(context);
    }

    /**
     * Settings are written only when the server says the stored version is out of date; parse
     * errors leave every setting unchanged.
     */
    private void parseInitialData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean uptoDate = jsonObject.optBoolean("uptoDate",
                    false);
            if (!uptoDate) {
                // If initialData is missing, this throws JSONException, which the empty catch
                // swallows, so nothing is stored.
                JSONObject initialData = jsonObject.getJSONObject("initialData");
                String occurrence = initialData.optString("occurrence",
                        "PerDay");
                Boolean dataCollectionEnabled = initialData.optBoolean("dataCollectionEnabled", true);
                // Example:
                // {"uptoDate":false,"initialData":{"occurrence":"PerSession","latestInitialDataVersion":4}}
                // stores version 4, enabled true by default, and interval PER_SESSION; the next
                // request then sends latestInitialDataVersion=4.
                int latestVersion = initialData.optInt("latestInitialDataVersion",
                        0);
                VpnSettings.setDataCollectionInitVersion(context, latestVersion);
                VpnSettings.setDataCollectionEnabled(context, dataCollectionEnabled);
                // Any occurrence other than PerDay or PerSession, in any letter case, leaves the
                // stored interval as it was, while the version and enabled flag are still updated.
                if (occurrence.equalsIgnoreCase("PerDay"))
                    VpnSettings.setDataCollectionInterval(context, VpnSettings.CollectionInterval.PER_DAY);
                else if (occurrence.equalsIgnoreCase("PerSession"))
                    VpnSettings.setDataCollectionInterval(context, VpnSettings.CollectionInterval.PER_SESSION);
            }
        } catch (JSONException je) {

        }
    }

    @Override
    protected String doInBackground(Integer... action) {
        String data = null;
        // Only the first argument is read; calling execute with no arguments would throw here.
        if (action[0] == 1) {
            mode = 1;
            data = requestInitialData();
        }
        else if (action[0] == 2) {
            mode = 2;
            data = uploadSessionDetails();
        }
        return data;
    }

    /**
     * Builds a body of the form {"vpnData":{device fields,"sessionsDetails":[...]}} from every
     * stored session and POSTs it. It returns the response text on HTTP 200 and null otherwise.
     */
    public String uploadSessionDetails() {

        String url = baseUrl + "EDSGateway/forward/dataCollection/sessionDetails";
        Logs.debug(TAG, "send Data collection upload details to server :"+url);

        HttpURLConnection urlConnection = null;
        String response = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msisdn", getPhoneNumber(context));
            jsonObject.put("deviceType", Build.MANUFACTURER);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("occurrence", "PerDay");


            JSONArray jsonArray = new JSONArray();

            VpnProfileDataSource vpnProfileDataSource = new VpnProfileDataSource(context);
            vpnProfileDataSource.open();

            List<VpnSessionDetails> vpnSessionDetails;
            vpnSessionDetails = vpnProfileDataSource.getAllVpnSessionDetails();

            // With no stored sessions, no request is made and null is returned, so onPostExecute
            // does nothing and the callback is never called.
            if (vpnSessionDetails == null || vpnSessionDetails.size() <= 0)
                return null;

            for (VpnSessionDetails session : vpnSessionDetails) {
                JSONObject sessionObject = new JSONObject();

                sessionObject.put("ssid", session.getSsid());
                sessionObject.put("macAddress", session.getMacAddress());
                sessionObject.put("wifiConnectTime", session.getWifiConnectTime());
                sessionObject.put("wifiDisconnectTime", session.getWifiDisconnectTime());
                sessionObject.put("wifiDataUsage", session.getWifiDataUsage());
                sessionObject.put("rssi", session.getRssi());
                sessionObject.put("encryptionType", session.getEncryptionType());
                sessionObject.put("latitude", session.getLatitude());
                sessionObject.put("longitude", session.getLongitude());
                sessionObject.put("accuracy", session.getAccuracy());
                sessionObject.put("uploadSpeed", session.getUploadSpeed());
                sessionObject.put("downLoadSpeed", session.getDownloadSpeed());
                sessionObject.put("latency", session.getLatency());
                sessionObject.put("protocol", session.getProtocol());
                jsonArray.put(sessionObject);
            }
            jsonObject.put("sessionsDetails", jsonArray);
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("vpnData", jsonObject);

            URL urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setRequestProperty("attEDSApplication", "YOUR_APPLICATION_ID");
            urlConnection.setRequestProperty("clientOs", "android");
            urlConnection.setRequestProperty("appVersion", "2.0.3068");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // 15000 ms gives the connection 15 seconds to open.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.connect();

            Logs.debug(TAG, "Post Parameter : " + paramJsonObject.toString());

            OutputStream os = urlConnection.getOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            os.write(paramJsonObject.toString().getBytes());
            os.flush();
            os.close();

            StringBuilder sb = new StringBuilder();
            // Only a 200 response is read; any other status leaves response null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),
                        "utf-8"));
                String input;
                while ((input = br.readLine()) != null) {
                    // Each line gets a trailing newline, which the JSON parser skips as
                    // whitespace.
                    sb.append(input).append("\n");
                }

                br.close();
                response = sb.toString();
                Logs.debug(TAG, "response :" + response);

            } else {
                Logs.debug(TAG, urlConnection.getResponseMessage());
            }
        } catch (MalformedURLException e) {
            // Every failure is logged and becomes a null result, which onPostExecute treats as
            // nothing to do.
            Logs.error(TAG, e, e.getMessage());
        } catch (IOException e) {
            Logs.error(TAG, e, e.getMessage());
        } catch (NullPointerException e) {
            Logs.error(TAG, e, e.getMessage());
        } catch (Exception e) {
            Logs.error(TAG, e, e.getMessage());
        } finally {
            // Runs on every path, including the early return for no sessions, where urlConnection
            // is still null.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }


    @Override
    protected void onPostExecute(String data) {
        // A null result skips both parsing and the callback, so a failed settings step never
        // starts the upload and the job chain stops here.
        if (data == null) return;
        if (mode == 1) {
            parseInitialData(data);
            if (callback != null)
                callback.onTaskDone();
        } else if (mode == 2) {
            String result = parseResult(data);
            // Session rows are deleted only when the server replies with result "success" in any
            // letter case; otherwise they stay for the next upload.
            if (result != null && result.equalsIgnoreCase("success")) {
                clearSessionInfo();
            }
            if (callback != null)
                callback.onTaskDone();
        }
    }

    private void clearSessionInfo() {
        VpnProfileDataSource vpnProfileDataSource = new VpnProfileDataSource(context);
        vpnProfileDataSource.open();
        vpnProfileDataSource.deleteVpnSessionInfo(null, null);
        vpnProfileDataSource.close();
    }

    public String requestInitialData() {
        // The stored version goes into the query. For example, version 4 gives
        // ...initialData?latestInitialDataVersion=4, and the server can answer uptoDate.
        String url = baseUrl + "EDSGateway/forward/initialService/initialData?latestInitialDataVersion=" + VpnSettings.getDataCollectionInitVersion(context);
        Logs.info(TAG, "sending data collection init request: " + url);
        HttpURLConnection urlConnection = null;
        String response = null;
        try {
            URL urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestProperty("attEDSApplication", "YOUR_APPLICATION_ID");
            urlConnection.setRequestProperty("clientOs", "android");
            urlConnection.setRequestProperty("appVersion", "2.0.3068");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            StringBuilder sb = new StringBuilder();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),
                        "utf-8"));
                String input;
                while ((input = br.readLine()) != null) {
                    sb.append(input).append("\n");
                }
                br.close();
                response = sb.toString();
            } else {
                System.out.println(urlConnection.getResponseMessage());
            }

        } catch (MalformedURLException e) {
            Logs.error(TAG, e, e.getMessage());
        } catch (IOException e) {
            Logs.error(TAG, e, e.getMessage());
        } catch (NullPointerException e) {
            Logs.error(TAG, e, e.getMessage());
        } catch (Exception e) {
            Logs.error(TAG, e, e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * The certificate path can yield "" or null. org.json drops a key that is put with a null
     * value, so msisdn is then left out of the upload body.
     */
    public String getPhoneNumber(Context context) {
        String phoneNumber;
        if (VpnSettings.isPhoneNo(context)) {
            Logs.debug(TAG, "getphoneNumberFromCert ");
            phoneNumber = getPhoneNumberFromCert(context);
        } else {
            Logs.debug(TAG, "getphoneNumberFromCert is False ");
            phoneNumber = VpnSettings.getMobileNumber(context);
        }
        return phoneNumber;
    }

    /**
     * Returns null for text that is not a JSON object or that has no result field.
     */
    private String parseResult(String jsonStr) {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result = jsonObject.optString("result", null);
        } catch(JSONException je){

        }
        return result;
    }

    /**
     * Returns "" when there is no profile or no qualifying CN. Returns null when the keystore
     * cannot be loaded or a DN part cannot be parsed.
     */
    private String getPhoneNumberFromCert(Context context) {
        List<VpnProfile> vpnProfiles;
        VpnProfileDataSource vpnProfileDataSource = new VpnProfileDataSource(context);
        vpnProfileDataSource.open();
        vpnProfiles = vpnProfileDataSource.getAllVpnProfiles();
        vpnProfileDataSource.close();

        // Only the first profile's certificate is read.
        byte[] vpnCertByteArray;
        String pksPwd;
        if (vpnProfiles.size() > 0) {
            vpnCertByteArray = vpnProfiles.get(0).getCertByteArray();
            pksPwd = vpnProfiles.get(0).getPcksPwd();
            Logs.debug(TAG, "vpn cert byte array is not null");
        } else {
            Logs.debug(TAG, "vpn cert byte array is  null returning empty string");
            return "";
        }

        String phoneNumber = "";
        InputStream cryptoStream = null;
        try {
            cryptoStream = new ByteArrayInputStream(vpnCertByteArray);
            KeyStore p12Cert = KeyStore.getInstance("PKCS12");
            // The password stored with the profile unlocks the PKCS12 data; a wrong one makes load
            // throw, and the method returns null.
            p12Cert.load(cryptoStream, pksPwd.toCharArray());
            // Issuer CNs are collected first; a subject CN that is not an issuer CN is taken as the phone number.
            Enumeration<String> e = p12Cert.aliases();
            ArrayList<String> aList = new ArrayList<String>();
            while (e.hasMoreElements()) {
                String alias = e.nextElement();
                X509Certificate c = (X509Certificate) p12Cert.getCertificate(alias);
                Principal principal = c.getIssuerDN();
                String issuerDN = principal.toString();
                // Parts are split on commas and then on '='. A part with no '=' makes index 1 out
                // of range, which the catch below turns into a null result.
                String[] args = issuerDN.split(",");
                for (String value : args) {
                    String dnVal = value.trim();
                    String[] dnIssuerValue = dnVal.split("=");
                    String key = dnIssuerValue[0].toString();
                    String keyValue = dnIssuerValue[1].toString();
                    Logs.debug(TAG, "ISSUER DN " + key + " - " + keyValue);

                    if (key.equals("CN")) {
                        aList.add(keyValue);
                        Logs.debug(TAG, "ISSUER DN CN value : " + keyValue);
                    }

                }
            }

            // Example: a leaf with subject CN=A issued by CN=B, and a CA with subject CN=B issued
            // by CN=B, give the issuer list [B]. A is not in it, so A is returned. If several
            // subject CNs qualify, the last one in alias order wins.
            e = p12Cert.aliases();
            while (e.hasMoreElements()) {
                String alias = e.nextElement();
                X509Certificate c = (X509Certificate) p12Cert.getCertificate(alias);
                Principal principal = c.getSubjectDN();
                String subjectDN = principal.toString();
                String[] args = subjectDN.split(",");
                for (String value : args) {
                    String dnVal = value.trim();
                    String[] dnIssuerValue = dnVal.split("=");
                    String key = dnIssuerValue[0].toString();
                    String keyValue = dnIssuerValue[1].toString();
                    Logs.debug(TAG, key + " - " + keyValue);

                    if (key.equals("CN") && !aList.contains(keyValue)) {
                        phoneNumber = keyValue;
                    }

                }
            }
        } catch (Exception e) {
            Logs.debug(TAG, "Exception in reading cert: phone number would be null " + e.getMessage());
            return null;
        } finally {
            if (cryptoStream != null) {
                try {
                    cryptoStream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        Logs.debug(TAG, "phone number: " + phoneNumber);
        return phoneNumber;
    }
}
