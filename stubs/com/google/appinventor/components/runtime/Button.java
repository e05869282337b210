// Stand-in for App Inventor's Button: its Click is fired by the host when the user taps it.
package com.google.appinventor.components.runtime;

public class Button extends Component {
  public Button(Form form, String name) {
    super(form, name);
  }
}
