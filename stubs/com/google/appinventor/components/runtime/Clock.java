// Stand-in for App Inventor's Clock: fires Timer every TimerInterval ms while TimerEnabled.
package com.google.appinventor.components.runtime;

import java.util.Timer;
import java.util.TimerTask;

public class Clock extends Component {
  private final Timer timer = new Timer(true);
  private TimerTask task;

  public Clock(Form form, String name) {
    super(form, name);
  }

  @Override
  public void set(String property, Object value) {
    super.set(property, value);
    if (!property.equals("TimerInterval")) return;
    if (task != null) task.cancel();
    // Ticks run on a java.util.Timer thread; App Inventor's Clock fires on the UI thread.
    task = new TimerTask() {
      @Override
      public void run() {
        if (Boolean.TRUE.equals(get("TimerEnabled"))) fire("Timer");
      }
    };
    long interval = ((Number) value).longValue();
    timer.schedule(task, interval, interval);
  }
}
