/*
 * Interface that exposes a count, level, max level, score and status, with two reset methods.
 */
package app.safebrowsing5;

public interface SafeBrowsingController {
    int getCount();

    int getLevel();

    int getMaxLevel();

    float getScore();

    int getStatus();

    void reset();

    void resetLevel();

    void setScore(float f);
}
