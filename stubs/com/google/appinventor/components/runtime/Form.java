// Stand-in for App Inventor's Form: the base class of a screen.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class Form extends Component {
  final Map<String, Component> components = new HashMap<>();
  final Set<String> registered = new HashSet<>();

  protected Form(String name) {
    super(null, name);
    form = this;
  }

  public void registerEvent(String componentName, String eventName) {
    registered.add(componentName + "$" + eventName);
  }

  /**
   * App Inventor's Form runs $define itself while its Activity is created; here a caller must
   * invoke start.
   */
  public void start() throws Throwable {
    $define();
    fire("Initialize");
  }

  public void alert(String message) {
    System.out.println("Alert: " + message);
  }

  public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  public abstract void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);

  public abstract void $define() throws Throwable;
}
