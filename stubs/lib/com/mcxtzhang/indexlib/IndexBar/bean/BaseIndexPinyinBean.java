// Stand-in for SuspensionIndexBar's pinyin-indexed item (com.mcxtzhang.indexlib; served only from JitPack,
// not Maven Central): the target text an item is indexed by, and its pinyin form once computed.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** Whether the target text still needs converting to pinyin before indexing. */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** The text the item is indexed and sorted by. */
    public abstract String getTarget();
}
