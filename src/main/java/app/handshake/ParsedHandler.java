/*
 * A ParsedObject subclass that also holds a public session. When attach stores new content, it
 * clears that session first, so a session from earlier content does not stay paired with the new
 * content.
 */
package app.handshake;

import java.text.ParseException;

import parser.ParsedContent;
import parser.ParsedObject;

import util.codec.Base64Encoded;

public final class ParsedHandler extends ParsedObject {
  public Session2 session;

  @Override
  public final void attach(ParsedContent content) {
    // New content invalidates the session.
    this.session = null;
    this.content = content;
  }

  public ParsedHandler(Base64Encoded base64Encoded, Base64Encoded base64Encoded2, Base64Encoded base64Encoded3)
      throws ParseException {
    super(base64Encoded, base64Encoded2, base64Encoded3);
  }
}
