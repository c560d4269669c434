/*
 * Formats a user-agent string, e.g. platform "p", appId "a", version "v", user "u" give "p:a:v (by
 * /u/u)".
 */
package useragent

data class UserAgent(val value: String) {
    constructor(platform: String, appId: String, version: String, redditUsername: String) :
            this("$platform:$appId:$version (by /u/$redditUsername)")
}
