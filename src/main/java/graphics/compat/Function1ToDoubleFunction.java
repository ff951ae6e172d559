/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator: the operand is boxed to Double, and the result
 * must be a Number or applyAsDouble throws ClassCastException.
 */
package graphics.compat;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class Function1ToDoubleFunction implements DoubleUnaryOperator {
  public final Function1 function;

  public Function1ToDoubleFunction(Function1 function) {
    this.function = function;
  }

  @Override
  public double applyAsDouble(double operand) {
    return ((Number)this.function.invoke(operand)).doubleValue();
  }

}
