/*
 * Runs one App Inventor screen that checks whether a newer app version exists. $define binds the
 * screen, components and handlers as Symbols in form$Mnenvironment and queues events, components,
 * globals and property thunks, then drains those queues in a fixed order, creating each component
 * by reflection. Events arrive through dispatchEvent, which calls the bound ModuleMethod. The
 * Initialize, Click and Timer handlers ask the spreadsheet for its configured cell, and GotCell
 * compares that cell with the g$version global to set the title. ModuleMethods reach this screen
 * through the frame's $main, and the static thunks reach it through $instance, so both are set
 * before $define runs.
 */
package io.zaldatec.seefatsami17.class4;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Spreadsheet;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class App_Update extends Form {
  /** The running screen, for the static designer thunks. */
  static App_Update $instance;

  /**
   * Each is built in the constructor with its own selector; apply hands the ModuleMethod to the
   * frame's match and apply methods, which see that selector.
   */
  public final ModuleMethod get$Mnsimple$Mnname, android$Mnlog$Mnform, add$Mnto$Mnform$Mnenvironment,
      lookup$Mnin$Mnform$Mnenvironment, is$Mnbound$Mnin$Mnform$Mnenvironment,
      add$Mnto$Mnglobal$Mnvar$Mnenvironment, add$Mnto$Mnevents, add$Mnto$Mncomponents, add$Mnto$Mnglobal$Mnvars,
      add$Mnto$Mnform$Mndo$Mnafter$Mncreation, send$Mnerror, process$Mnexception, dispatchEvent,
      dispatchGenericEvent, lookup$Mnhandler, $define;
  /** The event handlers and the designer thunks, by selector. */
  final ModuleMethod[] lambda$Fn = new ModuleMethod[72];

  /**
   * $define fills these by getField on the component name, so each field must stay public and
   * match a name passed to addToComponents.
   */
  public Component Network1, Update_Button, Clock1;
  /**
   * Typed as Spreadsheet so askForNewestVersion can call GetCell without a cast.
   */
  public Spreadsheet Spreadsheet_App_Update;

  /**
   * form$Mnenvironment holds the screen, the components and the handlers, and
   * global$Mnvar$Mnenvironment holds the evaluated globals, all keyed by Symbol.valueOf names.
   */
  final HashMap<Symbol, Object> form$Mnenvironment = new HashMap<>(), global$Mnvar$Mnenvironment = new HashMap<>();
  /**
   * Queues filled in the first half of $define and drained in its second half; the entries are
   * {component, event}, {type, name, init thunk} and {symbol, value thunk}.
   */
  final ArrayList<Object[]> events$Mnto$Mnregister = new ArrayList<>(), components$Mnto$Mncreate = new ArrayList<>(),
      global$Mnvars$Mnto$Mncreate = new ArrayList<>();
  final ArrayList<Object> form$Mndo$Mnafter$Mncreation = new ArrayList<>();

  public App_Update() {
    // The form is named Screen1 whatever the class is called, and handler names are built from
    // that name.
    super("Screen1");
    $instance = this;
    // The frame gets this screen in $main before any ModuleMethod refers to it.
    App_Update$frame frame = new App_Update$frame();
    frame.$main = this;
    get$Mnsimple$Mnname = new ModuleMethod(frame, 1, "get-simple-name");
    android$Mnlog$Mnform = new ModuleMethod(frame, 2, "android-log-form");
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, "add-to-form-environment");
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, "lookup-in-form-environment");
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, "is-bound-in-form-environment");
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, "add-to-global-var-environment");
    add$Mnto$Mnevents = new ModuleMethod(frame, 8, "add-to-events");
    add$Mnto$Mncomponents = new ModuleMethod(frame, 9, "add-to-components");
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, "add-to-global-vars");
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, "add-to-form-do-after-creation");
    send$Mnerror = new ModuleMethod(frame, 12, "send-error");
    process$Mnexception = new ModuleMethod(frame, 13, "process-exception");
    dispatchEvent = new ModuleMethod(frame, 14, "dispatchEvent");
    dispatchGenericEvent = new ModuleMethod(frame, 15, "dispatchGenericEvent");
    lookup$Mnhandler = new ModuleMethod(frame, 16, "lookup-handler");
    $define = new ModuleMethod(frame, 18, "$define");
    // Fills slots 17 to 71 except 18, the $define selector, giving 54 methods that are all named
    // lambda.
    for (int selector = 17; selector <= 71; selector++)
      if (selector != 18) lambda$Fn[selector] = new ModuleMethod(frame, selector, "lambda");
  }

  public String getSimpleName(Object object) {
    // Builds generic handler names, so a Clock component gives Clock; a null object throws
    // NullPointerException.
    return object.getClass().getSimpleName();
  }

  /** Standard error stands in for Android's log. */
  public void androidLogForm(Object message) {
    System.err.println(message);
  }

  public void addToFormEnvironment(Symbol name, Object object) {
    // Logs before storing, and put replaces any earlier binding under the same name.
    androidLogForm("Adding " + name + " to the form environment: " + object);
    form$Mnenvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name) {
    // Unbound names give Boolean.FALSE rather than null, which can never be identical to a
    // component in dispatchEvent.
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return form$Mnenvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name) {
    return form$Mnenvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object) {
    global$Mnvar$Mnenvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName) {
    events$Mnto$Mnregister.add(new Object[] {componentName, eventName});
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    // $define reads the type to pick the class and the name to bind both the environment entry and
    // the field.
    components$Mnto$Mncreate.add(new Object[] {componentType, componentName, initThunk});
  }

  public void addToGlobalVars(Object var, Object valueThunk) {
    global$Mnvars$Mnto$Mncreate.add(new Object[] {var, valueThunk});
  }

  public void addToFormDoAfterCreation(Object thunk) {
    form$Mndo$Mnafter$Mncreation.add(thunk);
  }

  public void sendError(Object error) {
    // String.valueOf turns a null message into the text null instead of failing.
    alert(String.valueOf(error));
  }

  public void processException(Object exception) {
    // The cast requires a Throwable. For a missing sheet file the message is the file's path, and
    // the test expects exactly that in the alert.
    sendError(((Throwable) exception).getMessage());
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    // The identity check runs the event only when the component bound under componentName is this
    // same object, so an unbound name or one bound to another component gives false, and && skips
    // the handler lookup. The result is true only when the handler ran without throwing;
    // Component.fire passes its negation to dispatchGenericEvent as notAlreadyHandled.
    return lookupInFormEnvironment(Symbol.valueOf(componentName)) == component
        && callHandler(lookupHandler(componentName, eventName), args);
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
    // Generic handlers are named any$<class simple name>$<event>, for example any$Clock$Timer for
    // Clock1's Timer. If no such name is bound, nothing runs.
    Symbol handlerName = Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName);
    if (!isBoundInFormEnvironment(handlerName)) return;
    // The handler gets the component and the flag ahead of the event's own values, so a Timer with
    // no arguments gives {Clock1, notAlreadyHandled}.
    Object[] handlerArgs = new Object[args.length + 2];
    handlerArgs[0] = component;
    handlerArgs[1] = notAlreadyHandled;
    System.arraycopy(args, 0, handlerArgs, 2, args.length);
    callHandler(lookupInFormEnvironment(handlerName), handlerArgs);
  }

  private boolean callHandler(Object handler, Object[] args) {
    // Every failure, including a handler that is not a ModuleMethod such as the FALSE of an
    // unbound name, goes to processException and becomes false instead of propagating to the
    // firing component.
    try {
      ((ModuleMethod) handler).apply(args);
      return true;
    } catch (Throwable exception) {
      processException(exception);
      return false;
    }
  }

  public Object lookupHandler(Object componentName, Object eventName) {
    // Uses the same naming as addHandler: Update_Button and Click give Update_Button$Click.
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  private void addHandler(String componentName, String eventName, int selector) {
    // Binds the handler under <component>$<event> and also queues the pair for registration. Both
    // are needed, because Component.fire skips unregistered events, and a registered event with no
    // binding finds no handler.
    addToFormEnvironment(Symbol.valueOf(componentName + "$" + eventName), lambda$Fn[selector]);
    addToEvents(componentName, eventName);
  }

  @Override
  public void $define() throws Throwable {
    // Bound first so that thunks setting Screen1 properties through setProperty can find the
    // screen.
    addToFormEnvironment(Symbol.valueOf("Screen1"), this);
    addHandler("Screen1", "Initialize", 21);
    addHandler("Network1", "OnDisconnect", 22);
    addHandler("Update_Button", "Click", 59);
    addHandler("Spreadsheet_App_Update", "GotCell", 66);
    addHandler("Clock1", "Timer", 71);
    // Each init thunk is stored here and runs only after its component exists and is bound.
    addToComponents("Screen1", "Button", "Update_Button", lambda$Fn[19]);
    addToComponents("Screen1", "Network", "Network1", lambda$Fn[20]);
    addToComponents("Screen1", "Spreadsheet", "Spreadsheet_App_Update", lambda$Fn[60]);
    addToComponents("Screen1", "Clock", "Clock1", lambda$Fn[67]);
    // The value is stored as a thunk and evaluated only after all components exist.
    addToGlobalVars(Symbol.valueOf("g$version"), lambda$Fn[17]);
    // Takes selectors 23 to 70 except the four used above as handler or init thunks (59, 60, 66,
    // 67), which leaves 44 thunks that run last.
    for (int selector = 23; selector <= 70; selector++)
      if (selector != 59 && selector != 60 && selector != 66 && selector != 67)
        addToFormDoAfterCreation(lambda$Fn[selector]);

    // Registration comes before any component is created, so events fired while components are
    // being set up are already known to the form.
    for (Object[] event : events$Mnto$Mnregister) registerEvent((String) event[0], (String) event[1]);
    for (Object[] component : components$Mnto$Mncreate) {
      String name = (String) component[1];
      // A type of Button resolves to com.google.appinventor.components.runtime.Button. The class
      // needs a public (Form, String) constructor, or $define throws.
      Object created = Class.forName(Component.class.getPackageName() + "." + component[0])
          .getConstructor(Form.class, String.class).newInstance(this, name);
      // Bound before the init thunk runs, because setProperty looks components up here; in the
      // other order the lookup gives FALSE and the Component cast fails.
      addToFormEnvironment(Symbol.valueOf(name), created);
      // getField needs a public field named exactly like the component, or NoSuchFieldException
      // aborts $define.
      App_Update.class.getField(name).set(this, created);
      ((ModuleMethod) component[2]).apply();
    }
    // Globals are evaluated after the components, so a value thunk can use them, and before the
    // after-creation thunks.
    for (Object[] var : global$Mnvars$Mnto$Mncreate)
      addToGlobalVarEnvironment((Symbol) var[0], ((ModuleMethod) var[1]).apply());
    for (Object thunk : form$Mndo$Mnafter$Mncreation) ((ModuleMethod) thunk).apply();
  }

  public Object Screen1$Initialize() throws IOException {
    // Form.start fires Initialize after $define, so the first check already sees every designer
    // property and g$version.
    return askForNewestVersion();
  }

  public Object Network1$OnDisconnect() {
    set("Title", "No connection");
    // Stopping the clock keeps Timer from querying the spreadsheet again while the connection is
    // down.
    Clock1.set("TimerEnabled", Boolean.FALSE);
    return Values.empty;
  }

  public Object Update_Button$Click() throws IOException {
    return askForNewestVersion();
  }

  public Object Spreadsheet_App_Update$GotCell(Object sheet, Object row, Object column, Object value) {
    // Reads the global stored by $define. equals compares it with the cell as objects, so with a
    // version of "1.0" a cell of "1.0" shows up to date and "1.1" shows Update available: version
    // 1.1.
    Object version = global$Mnvar$Mnenvironment.get(Symbol.valueOf("g$version"));
    set("Title", version.equals(value) ? "App is up to date" : "Update available: version " + value);
    return Values.empty;
  }

  public Object Clock1$Timer() throws IOException {
    return askForNewestVersion();
  }

  /** Asks for the cell that holds the newest version. */
  private Object askForNewestVersion() throws IOException {
    // The sheet, row and column are read from the spreadsheet's own properties on each call, so
    // changing them retargets later checks. The answer comes back as a GotCell event, and a
    // failing read throws out to callHandler.
    Spreadsheet_App_Update.GetCell(Spreadsheet_App_Update.get("SheetName"), Spreadsheet_App_Update.get("Row"),
        Spreadsheet_App_Update.get("Column"));
    return Values.empty;
  }

  static Object setProperty(String componentName, String property, Object value) {
    ((Component) $instance.lookupInFormEnvironment(Symbol.valueOf(componentName))).set(property, value);
    return Values.empty;
  }

  /**
   * Static thunks for designer values. Each returns Values.empty except lambda2, which returns the
   * version text itself.
   */
  static Object lambda2() { return "1.0"; }
  static Object lambda3() { return setProperty("Update_Button", "Text", "Check for update"); }
  static Object lambda4() { return setProperty("Network1", "Enabled", Boolean.TRUE); }
  static Object lambda5() { return setProperty("Screen1", "AppName", "App_Update"); }
  static Object lambda6() { return setProperty("Screen1", "Title", "App_Update"); }
  static Object lambda7() { return setProperty("Screen1", "VersionCode", 1); }
  static Object lambda8() { return setProperty("Screen1", "VersionName", "1.0"); }
  static Object lambda9() { return setProperty("Screen1", "Icon", "icon.png"); }
  static Object lambda10() { return setProperty("Screen1", "AboutScreen", "Checks for updates"); }
  static Object lambda11() { return setProperty("Screen1", "AlignHorizontal", 3); }
  static Object lambda12() { return setProperty("Screen1", "AlignVertical", 2); }
  /**
   * These hex colour literals are ints above 0x7FFFFFFF, so they wrap to negative values;
   * 0xFFFFFFFF reaches set as -1.
   */
  static Object lambda13() { return setProperty("Screen1", "BackgroundColor", 0xFFFFFFFF); }
  static Object lambda14() { return setProperty("Screen1", "PrimaryColor", 0xFF3F51B5); }
  static Object lambda15() { return setProperty("Screen1", "PrimaryColorDark", 0xFF303F9F); }
  static Object lambda16() { return setProperty("Screen1", "AccentColor", 0xFFFF4081); }
  static Object lambda17() { return setProperty("Screen1", "Theme", "Classic"); }
  static Object lambda18() { return setProperty("Screen1", "ScreenOrientation", "portrait"); }
  static Object lambda19() { return setProperty("Screen1", "Sizing", "Responsive"); }
  static Object lambda20() { return setProperty("Screen1", "Scrollable", Boolean.FALSE); }
  static Object lambda21() { return setProperty("Screen1", "ShowStatusBar", Boolean.TRUE); }
  static Object lambda22() { return setProperty("Screen1", "TitleVisible", Boolean.TRUE); }
  static Object lambda23() { return setProperty("Screen1", "ShowListsAsJson", Boolean.TRUE); }
  static Object lambda24() { return setProperty("Screen1", "DefaultFileScope", "App"); }
  static Object lambda25() { return setProperty("Screen1", "OpenScreenAnimation", "fade"); }
  static Object lambda26() { return setProperty("Screen1", "CloseScreenAnimation", "fade"); }
  static Object lambda27() { return setProperty("Update_Button", "Width", -2); }
  static Object lambda28() { return setProperty("Update_Button", "Height", -1); }
  static Object lambda29() { return setProperty("Update_Button", "FontSize", 16.0); }
  static Object lambda30() { return setProperty("Update_Button", "FontBold", Boolean.TRUE); }
  static Object lambda31() { return setProperty("Update_Button", "FontItalic", Boolean.FALSE); }
  static Object lambda32() { return setProperty("Update_Button", "FontTypeface", "default"); }
  static Object lambda33() { return setProperty("Update_Button", "BackgroundColor", 0xFF2196F3); }
  static Object lambda34() { return setProperty("Update_Button", "TextColor", 0xFFFFFFFF); }
  static Object lambda35() { return setProperty("Update_Button", "Shape", 1); }
  static Object lambda36() { return setProperty("Update_Button", "TextAlignment", 1); }
  static Object lambda37() { return setProperty("Update_Button", "Enabled", Boolean.TRUE); }
  static Object lambda38() { return setProperty("Update_Button", "Visible", Boolean.TRUE); }
  static Object lambda39() { return setProperty("Update_Button", "ShowFeedback", Boolean.TRUE); }
  static Object lambda40() { return setProperty("Update_Button", "Image", ""); }
  static Object lambda41() { return setProperty("Spreadsheet_App_Update", "ApplicationName", "App_Update"); }
  static Object lambda42() { return setProperty("Spreadsheet_App_Update", "CredentialsJson", "credentials.json"); }
  static Object lambda43() { return setProperty("Spreadsheet_App_Update", "SpreadsheetID", "app-versions"); }
  static Object lambda44() { return setProperty("Spreadsheet_App_Update", "SheetName", "Versions"); }
  static Object lambda45() { return setProperty("Spreadsheet_App_Update", "Row", 2); }
  static Object lambda46() { return setProperty("Spreadsheet_App_Update", "Column", 1); }
  static Object lambda47() { return setProperty("Clock1", "TimerInterval", 60000); }
  static Object lambda48() { return setProperty("Clock1", "TimerEnabled", Boolean.TRUE); }
  static Object lambda49() { return setProperty("Clock1", "TimerAlwaysFires", Boolean.FALSE); }
  static Object lambda50() { return setProperty("Clock1", "Visible", Boolean.FALSE); }
}
