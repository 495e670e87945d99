/*
 * Keeps callbacks keyed by request code, starts activities from the fragment, and hands each
 * returned result to the callback stored under its code.
 */
package app.support.core.result;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

// Headless retained fragment that routes activity results to registered callbacks.
public class ResultDispatcherFragment extends Fragment {

  public SparseArray<ResultCallback> callbacks = new SparseArray<>();

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    final ResultCallback callback = callbacks.get(requestCode);
    // Removing the entry first means each callback fires at most once, and results without an
    // entry are dropped.
    callbacks.remove(requestCode);
    if (callback != null) {
      callback.onResult(resultCode, data);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the callback map across activity recreation.
    setRetainInstance(true);
  }

  // The callback's hash code serves as the request code.
  public void startForResult(Intent intent, ResultCallback callback) {
    callbacks.put(callback.hashCode(), callback);
    startActivityForResult(intent, callback.hashCode());
  }
}
