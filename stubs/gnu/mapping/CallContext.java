// Stand-in for Kawa's gnu.mapping.CallContext: the values a matchN accepted for the applyN.
package gnu.mapping;

public class CallContext {
  public Object value1, value2, value3, value4, proc;
  public int pc;
}
