// Stand-in for Kawa's gnu.expr.ModuleMethod: one procedure of a module, called by its selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod {
  public final ModuleBody module;
  public final int selector;
  public final String name;

  public ModuleMethod(ModuleBody module, int selector, String name) {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  /** A checked call: matchN, then applyN with the values it matched. */
  public Object apply(Object... args) throws Throwable {
    CallContext context = new CallContext();
    int code = args.length == 0 ? module.match0(this, context)
        : args.length == 1 ? module.match1(this, args[0], context)
        : args.length == 2 ? module.match2(this, args[0], args[1], context)
        : args.length == 4 ? module.match4(this, args[0], args[1], args[2], args[3], context)
        : ModuleBody.NO_MATCH_WRONG_COUNT;
    if (code == ModuleBody.NO_MATCH_WRONG_COUNT) throw ModuleBody.wrongCount(this, args.length);
    // Bad-type codes run from -786431 for the first argument upwards.
    if (code != 0) throw new WrongType(null, name, code + 786432, args[code + 786431]);
    switch (context.pc) {
    case 0: return module.apply0(this);
    case 1: return module.apply1(this, context.value1);
    case 2: return module.apply2(this, context.value1, context.value2);
    default: return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
    }
  }
}
