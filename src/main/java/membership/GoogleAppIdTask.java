package membership;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAppIdTask extends AsyncTask<Object, Void, String> {
    protected Context mContext = null;

    public GoogleAppIdTask(Context context)
    {
        mContext = context;
    }

    @Override
    protected String doInBackground(Object[] params) {
        String adid = "none";

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            adid = adInfo.getId();
            Log.e("EHIS", "adid : " + adid);
        } catch (IOException e) {
            // Unrecoverable error connecting to Google Play services (e.g.,
            // the old version of the service doesn't support getting AdvertisingId).

            Log.e("EHIS", "IOException" + e);
        } catch (GooglePlayServicesNotAvailableException e) {
            // Google Play services is not available entirely.

            Log.e("EHIS", "GooglePlayServicesNotAvailableException" + e);
        } catch (GooglePlayServicesRepairableException  e) {
            // Encountered a recoverable error connecting to Google Play services.

            Log.e("EHIS", "GooglePlayServicesRepairableException" + e);
        }

        SharedPreferences pref = mContext.getSharedPreferences("adid", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("adid", adid);
        edit.commit();

        return adid;
    }

    @Override
    protected void onPostExecute(String adid) {

    }
}
