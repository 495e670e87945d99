package app.support.core.result;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public class SplashRepository {

  public OnItemClickListener dispatcher;

  public SplashRepository(Activity act) {
    dispatcher = obtainDispatcher(act);
  }

  public void startForResult(Intent intent,
      AdLoaderKt callback) {
    dispatcher.startForResult(intent, callback);
  }

  /**
   * Reuses the dispatcher fragment found by tag, so building several repositories on one activity
   * shares one fragment.
   */
  public final OnItemClickListener obtainDispatcher(Activity act) {
    FragmentManager manager = act.getFragmentManager();
    // find existing dispatcher
    OnItemClickListener dispatcher = findDispatcher(manager);

    // dispatcher not found? create and commit it
    if (dispatcher == null) {
      dispatcher = new OnItemClickListener();
      // The tag here must match the one in findDispatcher, or every call adds another fragment.
      manager.beginTransaction()
          .add(dispatcher, "on_act_result_event_dispatcher")
          .commitAllowingStateLoss();

      // immediately execute pending transactions
      manager.executePendingTransactions();
    }

    return dispatcher;
  }

  public final OnItemClickListener findDispatcher(FragmentManager manager) {
    return (OnItemClickListener) manager.findFragmentByTag(
        "on_act_result_event_dispatcher");
  }
}
