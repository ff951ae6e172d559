/*
 * Comparator with two behaviours chosen by mode. Mode 0 orders kotlin Pairs of (start, end) by
 * span length, second minus first. Every other mode orders AndroidPackageProfile values by their
 * sha1 ByteString.
 */
package androidx.compose.ui.text.android;

import com.peltara.briletro.messages.presence.AndroidPackageProfile;

import java.util.Comparator;

import kotlin.Pair;

import okio.ByteString;

public final class KindComparator implements Comparator {
    public final int mode;

    public KindComparator(int n) {
        this.mode = n;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0: {
                Pair pair = (Pair)left;
                Pair otherPair = (Pair)right;
                // A positive result means the left pair spans more characters. For example, (2,9)
                // against (0,4) gives 7 - 4 = 3.
                return ((Number)pair.getSecond()).intValue() - ((Number)pair.getFirst()).intValue()
                        - (((Number)otherPair.getSecond()).intValue() - ((Number)otherPair.getFirst()).intValue());
            }
        }
        AndroidPackageProfile profile = (AndroidPackageProfile)left;
        AndroidPackageProfile otherProfile = (AndroidPackageProfile)right;
        int n = 0;
        // A missing profile or missing sha1 sorts before a present one. For example, null against
        // a profile with a hash gives -1. Two null profiles compare equal, and so do two profiles
        // that both lack a hash.
        if (profile != null || otherProfile != null) {
            if (profile == null || otherProfile == null || profile.sha1 != null || otherProfile.sha1 != null) {
                ByteString sha1 = profile != null ? profile.sha1 : null;
                ByteString otherSha1 = otherProfile != null ? otherProfile.sha1 : null;
                n = sha1 != null ? (otherSha1 != null ? sha1.compareTo(otherSha1) : 1) : -1;
            }
        }
        return n;
    }
}
