/*
 * Immutable UI state made of two flags, showBottomSheet and showProgress, with equals, hashCode
 * and toString all derived from just those two values.
 */
package app.quickscan;

import app.animation.IdentityTextTransformation;

public final class QuickScanScreenUiState {
   public final boolean showBottomSheet;
   public final boolean showProgress;

   /**
    * The no-argument form starts with both flags false.
    */
   public QuickScanScreenUiState() {
      this(false, false);
   }

   public QuickScanScreenUiState(boolean showBottomSheet, boolean showProgress) {
      this.showBottomSheet = showBottomSheet;
      this.showProgress = showProgress;
   }

   @Override
   public final boolean equals(Object other) {
      // States are equal only when both flags match; null or an object of another class yields
      // false.
      if (this != other) {
         if (other instanceof QuickScanScreenUiState) {
            QuickScanScreenUiState state = (QuickScanScreenUiState)other;
            if (this.showBottomSheet == state.showBottomSheet) {
               if (this.showProgress == state.showProgress) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int bottomSheet = this.showBottomSheet ? 1 : 0;
      // The ternary keeps each part at 0 or 1, so the hash is bottomSheet*31 + progress:
      // (true,true)=32, (true,false)=31, (false,true)=1, (false,false)=0, distinct for all four
      // states.
      int result = (bottomSheet != 0 ? 1 : bottomSheet) * 31;
      int progress = this.showProgress ? 1 : 0;
      return result + (progress == 0 ? progress : 1);
   }

   @Override
   public final String toString() {
      return IdentityTextTransformation.appendBoolean(new StringBuilder("QuickScanScreenUiState(showBottomSheet=").append(this.showBottomSheet).append(", showProgress="), this.showProgress, ')');
   }
}
