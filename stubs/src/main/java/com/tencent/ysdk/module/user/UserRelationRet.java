// Stand-in for Tencent YSDK's relation result (not available here); channel/Channel only logs it.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
