/*
 * Something that can write itself into a Visitor sink, such as StringSink.
 */
package text.builder;

import visitor.Visitor;

public interface TextVisitor {

    void accept(Visitor sink);
}
