// Stand-in for Umeng update UpdateResponse: details of a newer version; this stand-in never has one.
package com.umeng.update;

public class UpdateResponse {
}
