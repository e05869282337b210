// Stand-in for App Inventor's component runtime: a component's name, form, designer properties and events.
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

  /** Sets a designer property; printing it stands in for what the phone's screen shows. */
  public void set(String property, Object value) {
    properties.put(property, value);
    System.out.println(name + "." + property + " = " + value);
  }

  public Object get(String property) {
    return properties.get(property);
  }

  /** Fires one of this component's events, if the form registered it, as the EventDispatcher does. */
  public void fire(String event, Object... args) {
    synchronized (form) {
      if (!form.registered.contains(name + "$" + event)) return;
      boolean handled = form.dispatchEvent(this, name, event, args);
      form.dispatchGenericEvent(this, event, !handled, args);
    }
  }
}
