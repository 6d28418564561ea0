package app.ms.whatstat.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ms.whatstat.R;
import app.ui.binding.RootBinding;

/**
 * The launcher: opens the home screen.
 */
public final class MainActivity extends AppCompatActivity {

    public RootBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new RootBinding((ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_main, null, false));
        setContentView(binding.root);
        startActivity(new Intent(this, HomeScreenActivity.class));
        finish();
    }
}
