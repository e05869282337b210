/*
 * Routes Kawa procedure calls, each identified by a numeric selector on its ModuleMethod, either
 * to methods of an App_Update instance or to its static lambdas. For each arity, a matchN method
 * checks the argument types and stores the arguments and the procedure in the CallContext. The
 * matching applyN method casts the arguments and makes the call. A cast that fails becomes a
 * WrongType error naming the procedure and the argument position, and calls that return nothing
 * yield Values.empty. The only state is the $main reference, and unknown selectors fall through to
 * the ModuleBody defaults.
 */
package io.zaldatec.seefatsami17.class4;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class App_Update$frame extends ModuleBody {
  /**
   * Receiver of every instance call, so all form environment, event and component data lives in
   * that object. It must be assigned before any selector that calls into it is applied. Selectors
   * that go to static lambdas do not use it.
   */
  App_Update $main;

  /**
   * Handles one-argument selectors. The whole switch runs inside a try, so any Throwable, checked
   * ones included, leaves through rethrow even though this method has no throws clause.
   */
  @Override
  public Object apply1(ModuleMethod method, Object value) {
    try {
      switch(method.selector)
      {
      case 1: 
        return this.$main.getSimpleName(value);
      case 2: 
        this.$main.androidLogForm(value);
        return Values.empty;
      // Selector 4 also appears in apply2, so lookup-in-form-environment takes one or two
      // arguments; this form passes only the symbol.
      case 4: 
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)value;
        }
        catch (ClassCastException e)
        {
          // Argument position 1 is reported under the procedure name, so the caller sees which
          // procedure and argument were wrong instead of a bare ClassCastException.
          throw new WrongType(e, "lookup-in-form-environment", 1, value);
        }
        return this.$main.lookupInFormEnvironment(symbol);
      }
      case 6: 
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)value;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "is-bound-in-form-environment", 1, value);
        }
        // The Java boolean is mapped to the shared Boolean constants, so the result works with
        // identity tests like the one against Boolean.FALSE in apply4.
        return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 11: 
        this.$main.addToFormDoAfterCreation(value);
        return Values.empty;
      case 12: 
        this.$main.sendError(value);
        return Values.empty;
      case 13: 
        this.$main.processException(value);
        return Values.empty;
      default: 
        return super.apply1(method, value);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Accepts a one-argument call when the selector is known. For selectors 4 and 6 the value must
   * also be a Symbol. On success it stores the argument and procedure, sets pc to the argument
   * count 1 and returns 0. A failed Symbol check returns -786431, the code this class uses for
   * argument 1.
   */
  @Override
  public int match1(ModuleMethod method, Object value, CallContext context)
  {
    switch(method.selector)
    {
    // These selectors take any object, so the value is stored without a check.
    case 1: 
    case 2: 
    case 11: 
    case 12: 
    case 13: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 4: 
    case 6: 
      if (!(value instanceof Symbol)) return -786431;
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    }
    return super.match1(method, value, context);
  }
  
  /**
   * Handles two-argument selectors. For 3, 4 and 7 the first argument must be a Symbol and the
   * second is passed on unchanged. For example, selector 3 with a Symbol and 42 calls
   * addToFormEnvironment and returns Values.empty.
   */
  @Override
  public Object apply2(ModuleMethod method, Object value1, Object value2)
  {
    try
    {
      switch(method.selector)
      {
      case 3: 
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)value1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "add-to-form-environment", 1, value1);
        }
        this.$main.addToFormEnvironment(symbol, value2);
        return Values.empty;
      }
      case 4: 
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)value1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "lookup-in-form-environment", 1, value1);
        }
        return this.$main.lookupInFormEnvironment(symbol, value2);
      }
      case 7: 
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)value1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "add-to-global-var-environment", 1, value1);
        }
        this.$main.addToGlobalVarEnvironment(symbol, value2);
        return Values.empty;
      }
      // Selectors 8, 10 and 16 cast neither argument; both reach $main as plain objects.
      case 8: 
        this.$main.addToEvents(value1, value2); return Values.empty;
      case 10: 
        this.$main.addToGlobalVars(value1, value2); return Values.empty;
      case 16: 
        return this.$main.lookupHandler(value1, value2);
      default: 
        return super.apply2(method, value1, value2);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Mirrors apply2: only the first argument is type-checked, and only for selectors 3, 4 and 7, so
   * match and apply agree on which calls are valid. pc records the argument count 2.
   */
  @Override
  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context) {
    switch(method.selector)
    {
    case 3: 
    case 4: 
    case 7: 
      if (!(value1 instanceof Symbol)) return -786431;
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 8: 
    case 10: 
    case 16: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    }
    return super.match2(method, value1, value2, context);
  }
  
  /**
   * Handles four-argument selectors. dispatchEvent and dispatchGenericEvent cast their arguments
   * in order, so the WrongType raised names the first argument that fails.
   */
  @Override
  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4)
  {
    try
    {
      switch(method.selector)
      {
      case 9: 
        this.$main.addToComponents(value1, value2, value3, value4); return Values.empty;
      case 14: 
      {
        Component component;
        try
        {
          component = (Component)value1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 1, value1);
        }
        String componentName;
        try
        {
          componentName = (String)value2;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 2, value2);
        }
        String eventName;
        try
        {
          eventName = (String)value3;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 3, value3);
        }
        Object[] args;
        try
        {
          args = (Object[])value4;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 4, value4);
        }
        return this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 15: 
      {
        Component component;
        try
        {
          component = (Component)value1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchGenericEvent", 1, value1);
        }
        String eventName;
        try
        {
          eventName = (String)value2;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchGenericEvent", 2, value2);
        }
        // Uses the Scheme truth rule. Only the Boolean.FALSE object gives false; Boolean.TRUE,
        // null and every other value give true. Argument 3 is therefore never cast and cannot
        // raise WrongType.
        boolean notAlreadyHandled = value3 != Boolean.FALSE;
        Object[] args;
        try
        {
          args = (Object[])value4;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchGenericEvent", 4, value4);
        }
        this.$main.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
        return Values.empty;
      }
      // Forwards all four values unchecked to the GotCell handler on $main and returns its result.
      case 66: 
        return this.$main.Spreadsheet_App_Update$GotCell(value1, value2, value3, value4);
      default: 
        return super.apply4(method, value1, value2, value3, value4);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Checks arguments from left to right and stores each one in the context as it passes. A failure
   * therefore returns the code for the first bad position. For example, selector 14 with a
   * Component, a String and then an Integer returns -786429. Codes -786431 to -786428 stand for
   * positions 1 to 4.
   */
  @Override
  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    switch(method.selector)
    {
    case 9: 
    case 66: 
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    case 14: 
      if (!(value1 instanceof Component)) return -786431;
      context.value1 = value1;
      if (!(value2 instanceof String)) return -786430;
      context.value2 = value2;
      if (!(value3 instanceof String)) return -786429;
      context.value3 = value3;
      if (!(value4 instanceof Object[])) return -786428;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    // No check on value3 here, because apply4 accepts any value in that position as a truth value.
    case 15: 
      if (!(value1 instanceof Component)) return -786431;
      context.value1 = value1;
      if (!(value2 instanceof String)) return -786430;
      context.value2 = value2;
      context.value3 = value3;
      if (!(value4 instanceof Object[])) return -786428;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    }
    return super.match4(method, value1, value2, value3, value4, context);
  }
  
  /**
   * Handles zero-argument selectors, which call either static lambdas or handlers on $main. This
   * method declares throws Throwable, so unlike the other apply methods it needs no try and
   * rethrow.
   */
  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    switch(method.selector)
    {
    case 17: 
      return App_Update.lambda2();
    case 18: 
      // $define returns no value, so the call yields Values.empty.
      this.$main.$define();
      return Values.empty;
    case 19: 
      return App_Update.lambda3();
    case 20: 
      return App_Update.lambda4();
    case 21: 
      return this.$main.Screen1$Initialize();
    case 22: 
      return this.$main.Network1$OnDisconnect();
    case 23: 
      return App_Update.lambda5();
    case 24: 
      return App_Update.lambda6();
    case 25: 
      return App_Update.lambda7();
    case 26: 
      return App_Update.lambda8();
    case 27: 
      return App_Update.lambda9();
    case 28: 
      return App_Update.lambda10();
    case 29: 
      return App_Update.lambda11();
    case 30: 
      return App_Update.lambda12();
    case 31: 
      return App_Update.lambda13();
    case 32: 
      return App_Update.lambda14();
    case 33: 
      return App_Update.lambda15();
    case 34: 
      return App_Update.lambda16();
    case 35: 
      return App_Update.lambda17();
    case 36: 
      return App_Update.lambda18();
    case 37: 
      return App_Update.lambda19();
    case 38: 
      return App_Update.lambda20();
    case 39: 
      return App_Update.lambda21();
    case 40: 
      return App_Update.lambda22();
    case 41: 
      return App_Update.lambda23();
    case 42: 
      return App_Update.lambda24();
    case 43: 
      return App_Update.lambda25();
    case 44: 
      return App_Update.lambda26();
    case 45: 
      return App_Update.lambda27();
    case 46: 
      return App_Update.lambda28();
    case 47: 
      return App_Update.lambda29();
    case 48: 
      return App_Update.lambda30();
    case 49: 
      return App_Update.lambda31();
    case 50: 
      return App_Update.lambda32();
    case 51: 
      return App_Update.lambda33();
    case 52: 
      return App_Update.lambda34();
    case 53: 
      return App_Update.lambda35();
    case 54: 
      return App_Update.lambda36();
    case 55: 
      return App_Update.lambda37();
    case 56: 
      return App_Update.lambda38();
    case 57: 
      return App_Update.lambda39();
    case 58: 
      return App_Update.lambda40();
    case 59: 
      return this.$main.Update_Button$Click();
    case 60: 
      return App_Update.lambda41();
    case 61: 
      return App_Update.lambda42();
    case 62: 
      return App_Update.lambda43();
    case 63: 
      return App_Update.lambda44();
    case 64: 
      return App_Update.lambda45();
    case 65: 
      return App_Update.lambda46();
    case 67: 
      return App_Update.lambda47();
    case 68: 
      return App_Update.lambda48();
    case 69: 
      return App_Update.lambda49();
    case 70: 
      return App_Update.lambda50();
    case 71: 
      return this.$main.Clock1$Timer();
    }
    return super.apply0(method);
  }
  
  /**
   * Lists exactly the selectors handled in apply0 and checks no arguments; pc is 0 for the empty
   * argument list. A selector added to one of the two methods must be added to the other, or the
   * call falls to the ModuleBody default.
   */
  @Override
  public int match0(ModuleMethod method, CallContext context)
  {
    switch (method.selector) {
case 17: case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41: case 42: case 43: case 44: case 45: case 46: case 47: case 48: case 49: case 50: case 51: case 52: case 53: case 54: case 55: case 56: case 57: case 58: case 59: case 60: case 61: case 62: case 63: case 64: case 65: case 67: case 68: case 69: case 70: case 71: context.proc = method;context.pc = 0;return 0;
    }return super.match0(method, context);
  }

  // Rethrows any throwable unchecked, so checked exceptions pass through methods without a throws clause.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time and the original
    // throwable is thrown unchanged. The declared RuntimeException return type lets callers write
    // throw rethrow(...) so the compiler sees the branch end.
    throw (T) thrown;
  }
}
