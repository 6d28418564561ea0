/*
 * Shows a screen for the storage permissions in StatusViewModel.PERMISSIONS and drives the request
 * flow. onCreateView builds the binding by hand, sets the info text and wires the button, and
 * onActivityCreated gets the activity-scoped StatusViewModel and requests the permissions at once
 * if no rationale is due. The result callback makes the view model load media when every
 * permission is granted, and otherwise refreshes the text. canAskAgain, recomputed by
 * checkPermissions, is the state shared by the text and the button: while it is true the button
 * asks again, and otherwise it opens the app's system settings page.
 */
package app.ms.whatstat.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ms.whatstat.R;
import app.media.util.DebouncedClickListener;
import app.media.util.EventTracker;
import app.status.StatusViewModel;
import app.status.ViewModelFactory;
import app.ui.binding.GuidelineBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NoPermissionsFragment extends Fragment {

    /**
     * Set in onActivityCreated, and onRequestPermissionsResult throws if a result arrives while it
     * is still unset.
     */
    public StatusViewModel viewModel;

    /**
     * Assigned in onCreateView; updateInfoText and the button handler read it and throw if it is
     * null.
     */
    public GuidelineBinding binding;

    // true while the system may still show the permission dialog for at least one permission
    public boolean canAskAgain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // Each required view is looked up in turn, and missingId is moved forward before each
        // lookup so that the exception at the end names the first one that is absent; for example,
        // a layout without the icon leaves missingId at R.id.icon.
        View view = inflater.inflate(R.layout.fragment_no_permissions, container, false);
        int missingId = R.id.cta;
        AppCompatButton cta = (AppCompatButton) view.findViewById(R.id.cta);
        if (cta != null) {
            missingId = R.id.end_guideline;
            Guideline endGuideline = (Guideline) view.findViewById(R.id.end_guideline);
            if (endGuideline != null) {
                missingId = R.id.horizontal_mid_guideline;
                Guideline horizontalMidGuideline = (Guideline) view.findViewById(R.id.horizontal_mid_guideline);
                if (horizontalMidGuideline != null) {
                    missingId = R.id.icon;
                    AppCompatImageView icon = (AppCompatImageView) view.findViewById(R.id.icon);
                    if (icon != null) {
                        missingId = R.id.permission_info;
                        AppCompatTextView permissionInfo = (AppCompatTextView) view.findViewById(R.id.permission_info);
                        if (permissionInfo != null) {
                            missingId = R.id.start_guideline;
                            Guideline startGuideline = (Guideline) view.findViewById(R.id.start_guideline);
                            if (startGuideline != null) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    // Reached only when all seven views were found; the root is
                                    // cast to ConstraintLayout, so a layout with another root type
                                    // throws ClassCastException.
                                    GuidelineBinding inflated = new GuidelineBinding((ConstraintLayout) view, cta,
                                            endGuideline, horizontalMidGuideline, icon, permissionInfo, startGuideline, toolbar);
                                    Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentNoPermissionsBin\u2026flater, container, false)");
                                    binding = inflated;
                                    // Must come after binding is assigned, because updateInfoText
                                    // reads it; it also sets canAskAgain before any click can
                                    // happen.
                                    updateInfoText();
                                    GuidelineBinding clickBinding = this.binding;
                                    if (clickBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // On a tap the handler logs the click and then either repeats
                                    // the permission request or opens the settings page.
                                    clickBinding.actionButton.setOnClickListener(new DebouncedClickListener() {
                                        @Override
                                        public void onDebouncedClick(View view) {

                                            Context requireContext = NoPermissionsFragment.this.requireContext();
                                            Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                                            // EventTracker is a lazily created singleton, built
                                            // under a lock on its class the first time the button
                                            // is used.
                                            if (EventTracker.instance == null) {
                                                synchronized (EventTracker.class) {
                                                    if (EventTracker.instance == null) {
                                                        EventTracker.instance = new EventTracker(requireContext);
                                                    }
                                                }
                                            }
                                            EventTracker eventTracker = EventTracker.instance;
                                            if (eventTracker == null) {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                            GuidelineBinding guidelineBinding = NoPermissionsFragment.this.binding;
                                            if (guidelineBinding != null) {
                                                Button button = guidelineBinding.actionButton;
                                                Intrinsics.checkExpressionValueIsNotNull(button, "binding.cta");
                                                // The label logged is whatever text the button shows
                                                // at the moment of the tap, so it follows the text
                                                // that updateInfoText chose.
                                                eventTracker.logButtonClick("storage permission", button.getText().toString());
                                                NoPermissionsFragment fragment = NoPermissionsFragment.this;
                                                // canAskAgain comes from the last checkPermissions
                                                // call. While it is true the request is repeated;
                                                // otherwise only the settings page can change the
                                                // permission.
                                                if (fragment.canAskAgain) {
                                                    fragment.requestStoragePermission();
                                                } else {
                                                    Context context = fragment.requireContext();
                                                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                                                    // Opens this app's details page through a package:
                                                    // URI built from the context's package name;
                                                    // FLAG_ACTIVITY_NEW_TASK lets the activity start
                                                    // from a plain context.
                                                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                            Uri.fromParts("package", context.getPackageName(), null));
                                                    settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(settingsIntent);
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        }
                                    });
                                    GuidelineBinding guidelineBinding = this.binding;
                                    if (guidelineBinding != null) {
                                        return guidelineBinding.root;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any required view that is missing ends up here, and its resource name makes the failure
        // identify the layout entry.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Recomputes canAskAgain from scratch. The result is true if
     * shouldShowRequestPermissionRationale is true for any entry of PERMISSIONS, and once true,
     * later entries are not queried. An empty list or a detached fragment (mHost null) gives
     * false.
     */
    public final boolean checkPermissions() {
        canAskAgain = false;
        for (String perm : StatusViewModel.PERMISSIONS) {
            // For two permissions whose rationale checks return false and then true, the flag is
            // false after the first pass and true after the second.
            canAskAgain = !canAskAgain ? shouldShowRequestPermissionRationale(perm) : true;
        }
        return canAskAgain;
    }

    public final void requestStoragePermission() {
        String[] perms = StatusViewModel.PERMISSIONS;
        // The code 101 is passed along, but onRequestPermissionsResult does not compare it.
        final int requestCode = 101;

        // The fragment's own requestPermissions is used, so the answer comes back to this
        // fragment's onRequestPermissionsResult.
        requestPermissions(perms, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null) {
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            throw null;
        }
        if (grantResults == null) {
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
            throw null;
        }

        // Empty arrays mean the request was interrupted, which counts as not granted.
        boolean statusAllGranted = grantResults.length > 0;
        // Stops at the first entry that is not granted; for example, results {GRANTED, DENIED}
        // give false at index 1.
        for (int index = 0; index < permissions.length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                statusAllGranted = false;
                break;
            }
        }

        // When everything is granted the view model reloads media; otherwise only the text is
        // refreshed, which also recomputes canAskAgain, so the button switches to the settings
        // page once no rationale is due.
        if (statusAllGranted) {
            StatusViewModel statusViewModel = viewModel;
            if (statusViewModel != null) {
                statusViewModel.loadMedia();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            updateInfoText();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The store owner is the activity, so the view model lives as long as the activity rather
        // than this fragment.
        ViewModelStoreOwner viewModelStoreOwner = requireActivity();
        Activity activity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        Application application = activity.getApplication();
        Intrinsics.checkExpressionValueIsNotNull(application, "requireActivity().application");
        ViewModelProvider.Factory factory = new ViewModelFactory(application);

        ViewModelStore viewModelStore = viewModelStoreOwner.getViewModelStore();
        String canonicalName = StatusViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the ViewModelProvider default-key prefix plus the canonical class name, the
        // same key a plain get(Class) on this store would use, so both return one shared instance.
        String keyName = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(keyName, StatusViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(requir\u2026eenViewModel::class.java)");
        this.viewModel = (StatusViewModel) viewModel;

        // When no rationale is due the request goes out at once; when one is due the fragment
        // waits for a button tap.
        if (!checkPermissions()) {
            requestStoragePermission();
        }
    }

    /**
     * Also recomputes canAskAgain, which the button handler reads. A true result shows the plain
     * description, and a false one shows the wording that points to settings.
     */
    public final void updateInfoText() {
        TextView infoText;
        int resId;
        if (checkPermissions()) {
            GuidelineBinding guidelineBinding = this.binding;
            if (guidelineBinding != null) {
                infoText = guidelineBinding.titleText;
                Intrinsics.checkExpressionValueIsNotNull(infoText, "binding.permissionInfo");
                resId = R.string.storage_permission_description;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            GuidelineBinding guidelineBinding = this.binding;
            if (guidelineBinding != null) {
                infoText = guidelineBinding.titleText;
                Intrinsics.checkExpressionValueIsNotNull(infoText, "binding.permissionInfo");
                resId = R.string.storage_permission_description_to_settings;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // getString resolves the chosen resource through the fragment's context, so the fragment
        // must be attached when this runs.
        infoText.setText(getString(resId));
    }
}
