// Stand-in for Robust's patch description (no patch is ever applied).
package com.meituan.robust;

public class Patch {
}
