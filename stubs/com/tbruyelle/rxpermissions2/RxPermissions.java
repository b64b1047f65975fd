// Stand-in for the RxPermissions library's com.tbruyelle.rxpermissions2.RxPermissions. Permissions
// already held (ContextCompat.checkSelfPermission) are answered at once; the others are requested from
// the system through a UI-less fragment and answered when the user has decided.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.ReplaySubject;

/**
 * Each subscription checks the names anew, and the system's answers arrive through per-name
 * subjects in one shared fragment.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.context = fragment.requireContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        // With no names, the result completes at once without emitting, whereas the library throws
        // IllegalArgumentException.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> results = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    // Unlike the library, a permission revoked by device policy is requested here
                    // rather than answered at once as denied.
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        results.add(Observable.just(new Permission(permission, true, false)));
                    } else {
                        // A name still waiting on an earlier request is asked for again here,
                        // whereas the library only joins the pending subject.
                        results.add(requestFragment().subjectFor(permission));
                        missing.add(permission);
                    }
                }
                if (!missing.isEmpty()) {
                    requestFragment().request(missing.toArray(new String[0]));
                }
                return Observable.concat(results);
            }
        });
    }

    private PermissionsFragment requestFragment() {
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** UI-less fragment that asks the system and routes the answers to the waiting subjects. */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private final Map<String, ReplaySubject<Permission>> subjects = new HashMap<>();

        ReplaySubject<Permission> subjectFor(String permission) {
            ReplaySubject<Permission> subject = subjects.get(permission);
            if (subject == null) {
                subject = ReplaySubject.create();
                subjects.put(permission, subject);
            }
            return subject;
        }

        @SuppressWarnings("deprecation")
        void request(String[] permissions) {
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                ReplaySubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
