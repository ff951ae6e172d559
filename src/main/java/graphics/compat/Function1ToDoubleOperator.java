/*
 * Lets a Kotlin Function1 act as a DoubleUnaryOperator; the boxed Double goes in, and a result
 * that is not a Number makes applyAsDouble throw ClassCastException.
 */
package graphics.compat;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class Function1ToDoubleOperator implements DoubleUnaryOperator {
  public final Function1 function;

  public Function1ToDoubleOperator(Function1 function) {
    this.function = function;
  }

  @Override
  public double applyAsDouble(double operand) {
    return (double)((Number)this.function.invoke(operand)).doubleValue();
  }

}
