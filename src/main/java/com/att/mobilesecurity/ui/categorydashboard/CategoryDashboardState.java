/*
 * Models two dashboard states, idle and refreshing, as subclasses that each hold one shared
 * INSTANCE, so a state can be checked by identity or with instanceof.
 */
package com.att.mobilesecurity.ui.categorydashboard;

public abstract class CategoryDashboardState {
    public static final class IdleState extends CategoryDashboardState {
        public static final IdleState INSTANCE = new IdleState();
    }

    public static final class RefreshingState extends CategoryDashboardState {
        public static final RefreshingState INSTANCE = new RefreshingState();
    }
}
