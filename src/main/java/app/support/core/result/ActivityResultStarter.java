/*
 * Starts an activity for a result and delivers that result to a callback instead of through
 * onActivityResult. The constructor finds or adds a tagged dispatcher fragment, and each
 * startForResult call is forwarded to it.
 */
package app.support.core.result;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public class ActivityResultStarter {

  public ResultDispatcherFragment dispatcher;

  public ActivityResultStarter(Activity act) {
    dispatcher = obtainDispatcher(act);
  }

  public void startForResult(Intent intent,
      ResultCallback callback) {
    dispatcher.startForResult(intent, callback);
  }

  public final ResultDispatcherFragment obtainDispatcher(Activity act) {
    FragmentManager manager = act.getFragmentManager();
    // find existing dispatcher
    ResultDispatcherFragment dispatcher = findDispatcher(manager);

    // dispatcher not found? create and commit it
    if (dispatcher == null) {
      dispatcher = new ResultDispatcherFragment();
      // The commit is asynchronous, so pending transactions are executed right away; otherwise a
      // starter built just after would miss this tag and add a second dispatcher.
      manager.beginTransaction()
          .add(dispatcher, "on_act_result_event_dispatcher")
          .commitAllowingStateLoss();

      // immediately execute pending transactions
      manager.executePendingTransactions();
    }

    return dispatcher;
  }

  public final ResultDispatcherFragment findDispatcher(FragmentManager manager) {
    return (ResultDispatcherFragment) manager.findFragmentByTag(
        "on_act_result_event_dispatcher");
  }
}
