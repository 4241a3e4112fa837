/*
 * Turns a raw string into an AddressInfo using AddressCodec. It first tokenizes and parses the
 * string. If either step yields null, it parses an AddressToken built straight from the string
 * instead. It returns null when both attempts come up empty.
 */
package app.util2;

import app.address2.ParsedAddress;
import app.codec2.AddressCodec;
import app.model2.AddressInfo;
import app.token2.AddressToken;
import text2.ValueConverter;

public abstract class AddressParser {
    public static AddressInfo parseAddress(String str) {
        ParsedAddress parsedAddress;
        ParsedAddress parsedAddress2;
        AddressToken token = AddressCodec.tokenize(str);
        if (token == null) {
            parsedAddress = null;
        } else {
            parsedAddress = AddressCodec.parse(token);
        }
        if (parsedAddress == null) {
            // An IllegalArgumentException from building or parsing the fallback token becomes a
            // null result instead of propagating.
            try {
                parsedAddress2 = AddressCodec.parse(new AddressToken(str));
            } catch (IllegalArgumentException unused) {
                return null;
            }
        } else {
            parsedAddress2 = parsedAddress;
        }
        if (parsedAddress2 != null) {
            return new AddressInfo(str, parsedAddress2.prefix, parsedAddress2.kind.code(), parsedAddress2.body, parsedAddress2.suffix, ValueConverter.convert(parsedAddress2.data));
        }
        return null;
    }
}
