// Stand-in for SmartRefreshLayout's SpinnerStyle (the library is not served): how a header or
// footer moves while pulled. The stand-in layout always translates it.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
