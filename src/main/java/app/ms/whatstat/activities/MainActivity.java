/*
 * Launcher. It shows a plain layout and starts an install-referrer connection only when no
 * referrer has been stored yet. It then opens HomeScreenActivity and finishes, so Back never
 * returns here.
 */
package app.ms.whatstat.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.util.PrefsHolder;
import app.ms.whatstat.R;
import app.ms.whatstat.listeners.InstallReferrerListener;
import app.ui.binding.RootBinding;

import com.android.installreferrer.api.InstallReferrerClient;

/**
 * The launcher: reads the install referrer once, then opens the home screen.
 */
public final class MainActivity extends AppCompatActivity {

    /**
     * This is a field so that InstallReferrerListener, which is given this activity, can read and
     * close the client. It stays null when a referrer was already saved.
     */
    public InstallReferrerClient referrerClient;

    public RootBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new RootBinding((ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_main, null, false));
        setContentView(binding.root);
        // InstallReferrerListener saves the referrer, so later starts skip the connection.
        if (!PrefsHolder.instance.prefs.contains("install_referrer")) {
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            // The connection completes asynchronously, and the listener's callback may arrive
            // after this activity has finished.
            referrerClient.startConnection(new InstallReferrerListener(this));
        }
        startActivity(new Intent(this, HomeScreenActivity.class));
        finish();
    }
}
