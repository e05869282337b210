// Stand-in for a network monitor component: its OnDisconnect is fired by the host when the connection drops.
package com.google.appinventor.components.runtime;

public class Network extends Component {
  public Network(Form form, String name) {
    super(form, name);
  }
}
