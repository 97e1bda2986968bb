// Stand-in for the maker's view library: the app keys that YYSDK.isRightSign checks against.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    telvalix
}
