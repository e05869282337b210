// Stand-in for Kawa's gnu.expr.ModuleBody, old calling protocol: what a module's frame overrides.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleBody {
  public static final int NO_MATCH_WRONG_COUNT = -1;

  public Object apply0(ModuleMethod method) throws Throwable { throw wrongCount(method, 0); }

  /**
   * Only apply0 here declares throws Throwable; Kawa's other applyN overloads declare it too.
   */
  public Object apply1(ModuleMethod method, Object value) { throw wrongCount(method, 1); }

  public Object apply2(ModuleMethod method, Object value1, Object value2) { throw wrongCount(method, 2); }

  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) {
    throw wrongCount(method, 4);
  }

  public int match0(ModuleMethod method, CallContext context) { return NO_MATCH_WRONG_COUNT; }

  public int match1(ModuleMethod method, Object value, CallContext context) { return NO_MATCH_WRONG_COUNT; }

  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context) {
    return NO_MATCH_WRONG_COUNT;
  }

  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    return NO_MATCH_WRONG_COUNT;
  }

  static IllegalArgumentException wrongCount(ModuleMethod method, int count) {
    return new IllegalArgumentException(method.name + " called with a wrong number of arguments: " + count);
  }
}
