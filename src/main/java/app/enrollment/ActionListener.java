/*
 * Callback interface for a view: a confirmation signal and an error message to show.
 */
package app.enrollment;

public interface ActionListener {
   void onConfirmed();

   void showErrorMessage(String message);
}
