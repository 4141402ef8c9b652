// Stand-in for JiGuang JShare's ShareParams (cn.jiguang.share.android.api): the code uses it as a type only.
package cn.jiguang.share.android.api;

public class ShareParams {
}
