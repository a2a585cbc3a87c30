// Stand-in for SwipyRefreshLayout (SwipyRefreshLayoutDirection): which pulls refresh, and which pull happened.
package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
