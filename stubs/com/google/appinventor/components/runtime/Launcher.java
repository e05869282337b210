// Stand-in for the phone: starts the screen class named on the command line, then fires the event of
// each "<component> <event>" line of standard input.
package com.google.appinventor.components.runtime;

import java.util.Scanner;

public class Launcher {
  public static void main(String[] args) throws Throwable {
    Form form = (Form) Class.forName(args[0]).getConstructor().newInstance();
    form.start();
    Scanner input = new Scanner(System.in);
    while (input.hasNext()) {
      Component component = form.components.get(input.next());
      String event = input.next();
      if (component != null) component.fire(event);
    }
  }
}
