// Stand-in for App Inventor's Component: its name, form, designer properties (printed as the screen
// would show them) and the firing of its registered events, as the EventDispatcher does.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.Map;

public class Component {
  public final String name;
  protected Form form;
  private final Map<String, Object> properties = new HashMap<>();

  public Component(Form form, String name) {
    this.form = form;
    this.name = name;
    if (form != null) form.components.put(name, this);
  }

  public void set(String property, Object value) {
    properties.put(property, value);
    System.out.println(name + "." + property + " = " + value);
  }

  public Object get(String property) {
    return properties.get(property);
  }

  public void fire(String event, Object... args) {
    synchronized (form) {
      if (!form.registered.contains(name + "$" + event)) return;
      boolean handled = form.dispatchEvent(this, name, event, args);
      form.dispatchGenericEvent(this, event, !handled, args);
    }
  }
}
