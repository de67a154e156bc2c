// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib; served only from JitPack, not Maven Central): an
// item that may show a floating section header.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
