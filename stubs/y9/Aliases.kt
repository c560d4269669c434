// The name a Kotlin caller uses for com.google.api.client.googleapis.json.GoogleJsonResponseException.
package y9

typealias a_2 = com.google.api.client.googleapis.json.GoogleJsonResponseException
