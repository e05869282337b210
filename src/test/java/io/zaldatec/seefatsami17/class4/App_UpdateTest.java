/*
 * Starts a real App_Update through Form.start, with a temporary CSV sheet as the version source
 * and standard output captured. It then checks titles, properties and alerts after firing events
 * either through the components or directly through the screen's ModuleMethods.
 */
package io.zaldatec.seefatsami17.class4;

import static org.junit.Assert.*;

import com.google.appinventor.components.runtime.Component;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Before;
import org.junit.Test;

public class App_UpdateTest {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Path sheet;
  private App_Update screen;

  @Before
  public void start() throws Throwable {
    // Alerts and property changes print to standard output, and errorsReachTheAlert reads them
    // from this buffer.
    System.setOut(new PrintStream(out, true));
    // The file name must be the Spreadsheet's SheetName plus .csv, since GetCell reads that file
    // from spreadsheet.dir.
    sheet = Files.createTempDirectory("sheets").resolve("Versions.csv");
    System.setProperty("spreadsheet.dir", sheet.getParent().toString());
    // Written before start, because Initialize reads the sheet during start.
    newest("1.1");
    screen = new App_Update();
    screen.start();
  }

  private void newest(String version) throws Exception {
    // Row 1 is a header, so the version sits in row 2, column 1.
    Files.writeString(sheet, "version\n" + version);
  }

  private Object dispatch(Component component, String name) throws Throwable {
    // Calls dispatchEvent through its ModuleMethod with four arguments, which bypasses
    // Component.fire and its registration check; the event is always Timer.
    return screen.dispatchEvent.apply(component, name, "Timer", new Object[0]);
  }

  @Test
  public void startSetsTheDesignerPropertiesAndShowsTheNewestVersion() {
    assertEquals("Check for update", screen.Update_Button.get("Text"));
    assertEquals(true, screen.Clock1.get("TimerEnabled"));
    assertEquals("Update available: version 1.1", screen.get("Title"));
  }

  @Test
  public void clickAndTimerCheckAgain() throws Exception {
    newest("1.0");
    screen.Update_Button.fire("Click");
    assertEquals("App is up to date", screen.get("Title"));
    newest("1.2");
    screen.Clock1.fire("Timer");
    assertEquals("Update available: version 1.2", screen.get("Title"));
  }

  @Test
  public void disconnectShowsNoConnectionAndStopsTheClock() {
    screen.Network1.fire("OnDisconnect");
    assertEquals("No connection", screen.get("Title"));
    assertEquals(false, screen.Clock1.get("TimerEnabled"));
  }

  @Test
  public void formEnvironmentThroughModuleMethods() throws Throwable {
    Symbol name = Symbol.valueOf("x");
    assertEquals(false, screen.lookup$Mnin$Mnform$Mnenvironment.apply(name));
    assertEquals(2, screen.lookup$Mnin$Mnform$Mnenvironment.apply(name, 2));
    screen.add$Mnto$Mnform$Mnenvironment.apply(name, 1);
    assertEquals(true, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply(name));
    assertEquals(1, screen.lookup$Mnin$Mnform$Mnenvironment.apply(name));
  }

  @Test
  public void callsAreMatchedBeforeTheyRun() {
    // A String where a Symbol is expected fails at matching, before any body runs.
    assertThrows(WrongType.class, () -> screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply("x"));
    assertTrue(assertThrows(WrongType.class, () -> dispatch(screen.Clock1, null)).getMessage().startsWith("argument 2"));
    // send-error takes one argument, so two give the wrong-count error, named after the procedure.
    assertTrue(assertThrows(IllegalArgumentException.class, () -> screen.send$Mnerror.apply(1, 2))
        .getMessage().startsWith("send-error"));
  }

  @Test
  public void dispatchRunsOnlyTheHandlerOfTheBoundComponent() throws Throwable {
    newest("1.0");
    // Clock1 is not the component bound as Update_Button, and Clock2 is unbound, so neither call
    // runs a handler and the title stays at the 1.1 set during start.
    assertEquals(false, dispatch(screen.Clock1, "Update_Button"));
    assertEquals(false, dispatch(screen.Clock1, "Clock2"));
    assertEquals("Update available: version 1.1", screen.get("Title"));
    assertEquals(true, dispatch(screen.Clock1, "Clock1"));
    assertEquals("App is up to date", screen.get("Title"));
    // Binding add-to-events as the generic Clock Timer handler makes the call observable: its two
    // arguments become entry 5, after the five pairs queued by $define.
    screen.addToFormEnvironment(Symbol.valueOf("any$Clock$Timer"), screen.add$Mnto$Mnevents);
    screen.dispatchGenericEvent.apply(screen.Clock1, "Timer", null, new Object[0]);
    assertArrayEquals(new Object[] {screen.Clock1, true}, screen.events$Mnto$Mnregister.get(5));
  }

  @Test
  public void errorsReachTheAlert() throws Throwable {
    screen.process$Mnexception.apply(new Exception("broken"));
    // With the sheet gone, the Timer check fails inside the handler and dispatch returns false;
    // the alert then shows the missing file's path.
    Files.delete(sheet);
    assertEquals(false, dispatch(screen.Clock1, "Clock1"));
    assertTrue(out.toString().contains("Alert: broken\nAlert: " + sheet));
  }
}
