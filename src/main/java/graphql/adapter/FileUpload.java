package graphql.adapter;

public interface FileUpload {

  /**
   * Type of this file.
   */
  public String getContentType();
  /**
   * Length of this content
   */
  public long getContentLength();
  /**
   * Content is returned as a String, not as a stream or bytes.
   */
  String getContent();
  void upload();
}
