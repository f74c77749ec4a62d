// Stand-in for the JW Player SDK's ads eligibility check: ads are allowed only for a licence payload that grants them, and this stand-in verifies none, so it always answers no.
package jwplayer.tasks;

import android.os.AsyncTask;

public final class AdsEligibilityTask extends AsyncTask<Void, Void, Boolean> {
    private final Listener listener;
    private final String payload;

    public interface Listener {
        void setAdsAllowed(boolean allowed);
    }

    public AdsEligibilityTask(Listener listener, String payload) {
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return false;
    }

    @Override
    protected void onPostExecute(Boolean allowed) {
        listener.setAdsAllowed(allowed);
    }
}
