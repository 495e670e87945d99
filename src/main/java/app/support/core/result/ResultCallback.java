/*
 * Receives the result code and returned intent of one started activity.
 */
package app.support.core.result;

import android.content.Intent;

public interface ResultCallback {
  void onResult(int resultCode, Intent data);
}
