/*
 * Turns many key parameter classes into keyinfo.KeyInfo values, each pairing an algorithm
 * identifier with a key body, and separately sets a KeyHolder's state to DefaultState.INSTANCE.
 * toKeyInfo tests its input against each known class in turn and returns from the first match, so
 * the order of the checks decides the branch for any object that passes more than one. Identifiers
 * come from fixed OID constants or from KeyTypeRegistry maps and builders keyed by the input's
 * parameters. Bodies are raw byte arrays, DerOctets wrappers or structured parameter objects,
 * depending on the branch.
 */
package app.util2;

import crypto.EncodedBytes;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import keyparams.KeyParameters;
import objectkey.ObjectKeyParams;
import registry.KeyTypeRegistry;
import text2.ByteUtils;
import uistate.KeyHolder;

/**
 * Holds only static methods, so callers use it through the class name.
 */
public abstract class KeyInfoConverter {
    /**
     * Replaces the holder's current state by calling setValue with the shared
     * DefaultState.INSTANCE; nothing is read from the holder first.
     */
    public static final void applyDefaultValue(KeyHolder keyHolder) {
        uistate.DefaultState defaultState = uistate.DefaultState.INSTANCE;
        keyHolder.state.setValue(defaultState);
    }

    /**
     * Returns from the first instanceof test that matches. Failures from getEncoded in the two
     * counter-key branches surface as RuntimeException, not IOException.
     */
    public static keyinfo.KeyInfo toKeyInfo(KeyParameters keyParameters) throws IOException {
        KeyParameters source = keyParameters;
        // The identifier is built by KeyTypeRegistry.objectKeyAlgorithm from the parameters, and
        // the body is keyData passed through ByteUtils.copy.
        if (source instanceof ObjectKeyParams) {
            ObjectKeyParams objectKeyParams = (ObjectKeyParams)source;
            return new keyinfo.KeyInfo(KeyTypeRegistry.objectKeyAlgorithm(objectKeyParams.parameters), ByteUtils.copy(objectKeyParams.keyData));
        }
        // Two-level identifier: the outer one carries the fixed keyPairOid, and its ParamsWrapper
        // holds the inner identifier that KeyTypeRegistry derives from the parameters.
        if (source instanceof keypair.KeyPairParams) {
            keypair.KeyPairParams keyPairParams = (keypair.KeyPairParams)source;
            encoding.AddressToken addressToken = algparams.AlgorithmOids.keyPairOid;
            keyinfo.AlgorithmIdentifier algorithmIdentifier = KeyTypeRegistry.keyPairAlgorithm(keyPairParams.parameters);
            algparams.ParamsWrapper paramsWrapper = new algparams.ParamsWrapper(algorithmIdentifier);
            return new keyinfo.KeyInfo(new keyinfo.AlgorithmIdentifier(addressToken, paramsWrapper), ByteUtils.copy(keyPairParams.keyData));
        }
        // The identifier carries only ecKeyOid with no parameters; the parameters of EcKeyParams
        // are not read here.
        if (source instanceof eckey.EcKeyParams) {
            eckey.EcKeyParams ecKeyParams = (eckey.EcKeyParams)source;
            encoding.AddressToken addressToken = algparams.AlgorithmOids.ecKeyOid;
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, ByteUtils.copy(ecKeyParams.keyData));
        }
        // The body is four prefix bytes followed by the public key's encoding, so an n-byte
        // encoding yields n + 4 bytes under counterKeyOid.
        if (source instanceof counterkey.PublicKeyBase) {
            counterkey.PublicKeyBase publicKeyBase = (counterkey.PublicKeyBase)source;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // write(int) keeps only the low byte, so 0, 0, 0, 1 reads as the big-endian integer 1,
            // the same layout the PublicKeyWithCounter branch writes for a counter of 1.
            byteArrayOutputStream.write((byte)0);
            byteArrayOutputStream.write((byte)0);
            byteArrayOutputStream.write((byte)0);
            byteArrayOutputStream.write((int)1);
            try {
                byteArrayOutputStream.write(publicKeyBase.getEncoded());
            }
            catch (Exception exception) {
                throw new RuntimeException(exception.getMessage(), exception);
            }
            byte[] encoded = byteArrayOutputStream.toByteArray();
            encoding.AddressToken addressToken = oids.OidConstants.counterKeyOid;
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(encoded, 0));
        }
        // Same layout as the branch above, but the four prefix bytes come from the wrapper's
        // counter and the key from its publicKey field.
        if (source instanceof counterkey.PublicKeyWithCounter) {
            counterkey.PublicKeyWithCounter publicKeyWithCounter = (counterkey.PublicKeyWithCounter)source;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Each shift moves one byte into the low position for write to keep. Counter 258
            // (0x00000102) gives 00 00 01 02, and -1 gives FF FF FF FF, since >>> and the byte
            // cast keep the two's-complement bits.
            int counter = publicKeyWithCounter.counter;
            // Big-endian counter prefix
            byteArrayOutputStream.write((int)((byte)(counter >>> 24)));
            byteArrayOutputStream.write((int)((byte)(counter >>> 16)));
            byteArrayOutputStream.write((int)((byte)(counter >>> 8)));
            byteArrayOutputStream.write((int)((byte)counter));
            counterkey.PublicKeyBase publicKeyBase = publicKeyWithCounter.publicKey;
            try {
                byteArrayOutputStream.write(publicKeyBase.getEncoded());
            }
            catch (Exception exception) {
                throw new RuntimeException(exception.getMessage(), exception);
            }
            byte[] encoded = byteArrayOutputStream.toByteArray();
            encoding.AddressToken addressToken = oids.OidConstants.counterKeyOid;
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(encoded, 0));
        }
        // The body is the material's firstPart followed by its secondPart as a plain byte array,
        // and the OID is looked up in materialOids by the parameters object.
        if (source instanceof keymaterial.KeyWithAlgorithm) {
            keymaterial.KeyWithAlgorithm keyWithAlgorithm = (keymaterial.KeyWithAlgorithm)source;
            keymaterial.KeyMaterial keyMaterial = keyWithAlgorithm.material;
            byte[] keyBytes = ByteUtils.concat(keyMaterial.firstPart, keyMaterial.secondPart);
            encoding.AddressToken addressToken = KeyTypeRegistry.materialOids.get((Object)keyWithAlgorithm.parameters);
            return new keyinfo.KeyInfo(new keyinfo.AlgorithmIdentifier(addressToken), keyBytes);
        }
        // Casting the parameters to KeyEntryType throws ClassCastException for any other parameter
        // type; the OID is then looked up by that type.
        if (source instanceof keyentry.KeyEntry) {
            keyentry.KeyEntry keyEntry = (keyentry.KeyEntry)source;
            byte[] keyBytes = ByteUtils.copy(keyEntry.keyData);
            keyentry.KeyEntryType keyEntryType = (keyentry.KeyEntryType)keyEntry.parameters;
            encoding.AddressToken addressToken = KeyTypeRegistry.keyEntryOids.get((Object)keyEntryType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, keyBytes);
        }
        // Chooses between two encodings by comparing the length of getEncoded with the
        // BinaryEncoder output of both parts.
        if (source instanceof paramset.ExtendedKeyParams) {
            paramset.ExtendedKeyParams extendedKeyParams = (paramset.ExtendedKeyParams)source;
            byte[] firstBytes = BinaryEncoder.encode(extendedKeyParams.firstPart);
            byte[] secondBytes = BinaryEncoder.encode(extendedKeyParams.secondPart);
            byte[] encoded = extendedKeyParams.getEncoded();
            // The test is strictly longer. With parts encoding to 32 and 64 bytes, a 100-byte
            // getEncoded takes this path and stores the whole encoding under
            // DefaultKeyParams.extendedKeyOid, while a 96-byte one falls through.
            if (encoded.length > firstBytes.length + secondBytes.length) {
                encoding.AddressToken addressToken = defaults.DefaultKeyParams.extendedKeyOid;
                keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
                return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(encoded, 0));
            }
            // Otherwise the identifier carries SequenceParams built from settings.size and the
            // registry's algorithm for the parameters, and the body keeps the two encoded parts
            // apart in an OctetPair.
            encoding.AddressToken addressToken = algparams.AlgorithmOids.extendedKeyOid;
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken, new algparams.SequenceParams(extendedKeyParams.settings.size, KeyTypeRegistry.paramSetAlgorithm(extendedKeyParams.parameters)));
            return new keyinfo.KeyInfo(algorithmIdentifier, new algparams.OctetPair(firstBytes, secondBytes));
        }
        // Same length test as the ExtendedKeyParams branch, but it uses encode(), the
        // parameterSetOid constants and dimension parameters.
        if (source instanceof paramset.ParameterSet) {
            paramset.ParameterSet parameterSet = (paramset.ParameterSet)source;
            byte[] secondPart = parameterSet.secondPart;
            byte[] firstPart = parameterSet.firstPart;
            byte[] firstBytes = BinaryEncoder.encode(firstPart);
            byte[] secondBytes = BinaryEncoder.encode(secondPart);
            byte[] encoded = parameterSet.encode();
            if (encoded.length > firstBytes.length + secondBytes.length) {
                encoding.AddressToken addressToken = defaults.DefaultKeyParams.parameterSetOid;
                keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
                return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(encoded, 0));
            }
            // The fallback identifier holds both dimensions plus the registry's algorithm, and the
            // body pairs BinaryEncoder results for firstPart and secondPart in an OctetPairHolder.
            encoding.AddressToken addressToken = algparams.AlgorithmOids.parameterSetOid;
            paramset.ParameterDimensions parameterDimensions = parameterSet.dimensions;
            int firstDimension = parameterDimensions.firstDimension;
            int secondDimension = parameterDimensions.secondDimension;
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken, new algparams.DimensionParams(firstDimension, secondDimension, KeyTypeRegistry.paramSetAlgorithm(parameterSet.parameters)));
            byte[] firstCopy = BinaryEncoder.encode(firstPart);
            byte[] secondCopy = BinaryEncoder.encode(secondPart);
            return new keyinfo.KeyInfo(algorithmIdentifier, new algparams.OctetPairHolder(firstCopy, secondCopy));
        }
        // Uses the fixed recordOid with no parameters; both values, the payload and the registry's
        // algorithm for the parameters go into a RecordParams body.
        if (source instanceof extrecord.ExtendedRecord) {
            extrecord.ExtendedRecord extendedRecord = (extrecord.ExtendedRecord)source;
            return new keyinfo.KeyInfo(new keyinfo.AlgorithmIdentifier(algparams.AlgorithmOids.recordOid), new algparams.RecordParams(extendedRecord.firstValue, extendedRecord.secondValue, extendedRecord.payload, KeyTypeRegistry.recordAlgorithm(extendedRecord.parameters)));
        }
        // Key bytes go through ByteUtils.copy and are wrapped in DerOctets; the OID comes from
        // symmetricKeyOids keyed by the parameters.
        if (source instanceof symkey.SymmetricKeyWrapper) {
            symkey.SymmetricKeyWrapper symmetricKeyWrapper = (symkey.SymmetricKeyWrapper)source;
            byte[] keyBytes = ByteUtils.copy(symmetricKeyWrapper.keyData);
            encoding.AddressToken addressToken = KeyTypeRegistry.symmetricKeyOids.get((Object)symmetricKeyWrapper.parameters);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(keyBytes, 0));
        }
        // The body is a BitParams around a DerOctets of the key bytes, with encodedLength set to
        // -1 after construction and before it is handed to KeyInfo.
        if (source instanceof EncodedBytes) {
            EncodedBytes encodedBytes = (EncodedBytes)source;
            byte[] keyBytes = ByteUtils.copy(encodedBytes.encodedBytes);
            encoding.AddressToken addressToken = KeyTypeRegistry.encodedOids.get((Object)encodedBytes.parameters);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            encoding.DerOctets derOctets = new encoding.DerOctets(keyBytes, 0);
            encoding.BitParams bitParams = new encoding.BitParams(derOctets);
            bitParams.encodedLength = -1;
            return new keyinfo.KeyInfo(algorithmIdentifier, bitParams);
        }
        // Sign and verify wrappers share one shape: key bytes passed through ByteUtils.copy,
        // wrapped in DerOctets, under an OID from their own registry map.
        if (source instanceof signkey.SignKeyWrapper) {
            signkey.SignKeyWrapper signKeyWrapper = (signkey.SignKeyWrapper)source;
            byte[] keyBytes = ByteUtils.copy(signKeyWrapper.keyData);
            encoding.AddressToken addressToken = KeyTypeRegistry.signKeyOids.get((Object)signKeyWrapper.parameters);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(keyBytes, 0));
        }
        // Differs from the sign branch only in reading verifyKeyOids.
        if (source instanceof verifykey.VerifyKeyWrapper) {
            verifykey.VerifyKeyWrapper verifyKeyWrapper = (verifykey.VerifyKeyWrapper)source;
            byte[] keyBytes = ByteUtils.copy(verifyKeyWrapper.keyData);
            encoding.AddressToken addressToken = KeyTypeRegistry.verifyKeyOids.get((Object)verifyKeyWrapper.parameters);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(keyBytes, 0));
        }
        // The parameters must be a ShortKeyType, which serves as the shortKeyOids key and supplies
        // the leading typeId byte.
        if (source instanceof shortkey.ShortKeyWrapper) {
            shortkey.ShortKeyWrapper shortKeyWrapper = (shortkey.ShortKeyWrapper)source;
            shortkey.ShortKeyType shortKeyType = (shortkey.ShortKeyType)shortKeyWrapper.parameters;
            byte[] keyBytes = ByteUtils.copy(shortKeyWrapper.keyData);
            encoding.AddressToken addressToken = KeyTypeRegistry.shortKeyOids.get((Object)shortKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            // One type-id byte followed by the key bytes
            byte[] prefixedBytes = new byte[keyBytes.length + 1];
            // The byte cast keeps only the low 8 bits of typeId. A 32-byte key gives a 33-byte
            // body, with the key copied from index 1 onward.
            prefixedBytes[0] = (byte)shortKeyType.typeId;
            System.arraycopy((Object)keyBytes, (int)0, (Object)prefixedBytes, (int)1, (int)keyBytes.length);
            return new keyinfo.KeyInfo(algorithmIdentifier, prefixedBytes);
        }
        // The body is firstPart followed by secondPart as a raw byte array, not wrapped in
        // DerOctets.
        if (source instanceof pairkey.PairKeyWrapper) {
            pairkey.PairKeyWrapper pairKeyWrapper = (pairkey.PairKeyWrapper)source;
            pairkey.PairKeyType pairKeyType = (pairkey.PairKeyType)pairKeyWrapper.parameters;
            encoding.AddressToken addressToken = KeyTypeRegistry.pairKeyOids.get((Object)pairKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            byte[] keyBytes = ByteUtils.concat(pairKeyWrapper.firstPart, pairKeyWrapper.secondPart);
            return new keyinfo.KeyInfo(algorithmIdentifier, keyBytes);
        }
        // The body length is fixed by concatKeyType.length, not by the parts. With length 64,
        // parts of 32 and 32 fill it exactly, parts of 32 and 16 leave the last 16 bytes zero, and
        // parts summing past 64 make arraycopy throw IndexOutOfBoundsException.
        if (source instanceof concatkey.ConcatKeyWrapper) {
            concatkey.ConcatKeyWrapper concatKeyWrapper = (concatkey.ConcatKeyWrapper)source;
            concatkey.ConcatKeyType concatKeyType = (concatkey.ConcatKeyType)concatKeyWrapper.parameters;
            byte[] keyBytes = new byte[concatKeyType.length];
            byte[] firstPart = concatKeyWrapper.firstPart;
            System.arraycopy((Object)firstPart, (int)0, (Object)keyBytes, (int)0, (int)firstPart.length);
            byte[] secondPart = concatKeyWrapper.secondPart;
            // secondPart starts right after firstPart, so the two parts sit back to back with no
            // separator.
            System.arraycopy((Object)secondPart, (int)0, (Object)keyBytes, (int)firstPart.length, (int)secondPart.length);
            encoding.AddressToken addressToken = KeyTypeRegistry.concatKeyOids.get((Object)concatKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(keyBytes, 0));
        }
        // Key bytes go through ByteUtils.copy and are wrapped in DerOctets, with the OID from
        // hybridKeyOids.
        if (source instanceof concatkey.HybridKeyWrapper) {
            concatkey.HybridKeyWrapper hybridKeyWrapper = (concatkey.HybridKeyWrapper)source;
            byte[] keyBytes = ByteUtils.copy(hybridKeyWrapper.keyData);
            concatkey.HybridKeyType hybridKeyType = (concatkey.HybridKeyType)hybridKeyWrapper.parameters;
            encoding.AddressToken addressToken = KeyTypeRegistry.hybridKeyOids.get((Object)hybridKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(keyBytes, 0));
        }
        // Raw concatenation of the two parts, as in the pair-key branch, under an OID from
        // macKeyOids.
        if (source instanceof mackey.MacKeyWrapper) {
            mackey.MacKeyWrapper macKeyWrapper = (mackey.MacKeyWrapper)source;
            mackey.MacKeyType macKeyType = (mackey.MacKeyType)macKeyWrapper.parameters;
            encoding.AddressToken addressToken = KeyTypeRegistry.macKeyOids.get((Object)macKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            byte[] keyBytes = ByteUtils.concat(macKeyWrapper.firstPart, macKeyWrapper.secondPart);
            return new keyinfo.KeyInfo(algorithmIdentifier, keyBytes);
        }
        // Agreement and cipher keys are stored as plain byte arrays, unlike the DerOctets bodies
        // of the sign, verify and hybrid branches.
        if (source instanceof agreementkey.AgreementKeyWrapper) {
            agreementkey.AgreementKeyWrapper agreementKeyWrapper = (agreementkey.AgreementKeyWrapper)source;
            byte[] keyBytes = ByteUtils.copy(agreementKeyWrapper.keyData);
            agreementkey.AgreementKeyType agreementKeyType = (agreementkey.AgreementKeyType)agreementKeyWrapper.parameters;
            encoding.AddressToken addressToken = KeyTypeRegistry.agreementKeyOids.get((Object)agreementKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, keyBytes);
        }
        if (source instanceof cipherkey.CipherKeyWrapper) {
            cipherkey.CipherKeyWrapper cipherKeyWrapper = (cipherkey.CipherKeyWrapper)source;
            byte[] keyBytes = ByteUtils.copy(cipherKeyWrapper.keyData);
            cipherkey.CipherKeyType cipherKeyType = (cipherkey.CipherKeyType)cipherKeyWrapper.parameters;
            encoding.AddressToken addressToken = KeyTypeRegistry.cipherKeyOids.get((Object)cipherKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, keyBytes);
        }
        // Format 1 encodes only singleComponent. Any other format value concatenates the prefix
        // and five encoded components in the order prefix, first, second, third, fourth, fifth.
        if (source instanceof compositekey.CompositeKeyParams) {
            compositekey.CompositeKeyParams compositeKeyParams = (compositekey.CompositeKeyParams)source;
            compositekey.CompositeKeyType compositeKeyType = (compositekey.CompositeKeyType)compositeKeyParams.parameters;
            // The boolean passed to KeyUtils.encode is false for the first and third components
            // and true for the rest, including the single-component case.
            byte[] keyBytes = compositeKeyType.format == 1 ? KeyUtils.encode(compositeKeyParams.singleComponent, true) : ByteUtils.concat(ByteUtils.concat(ByteUtils.concat(ByteUtils.concat(ByteUtils.concat(compositeKeyParams.prefix, KeyUtils.encode(compositeKeyParams.firstComponent, false)), KeyUtils.encode(compositeKeyParams.secondComponent, true)), KeyUtils.encode(compositeKeyParams.thirdComponent, false)), KeyUtils.encode(compositeKeyParams.fourthComponent, true)), KeyUtils.encode(compositeKeyParams.fifthComponent, true));
            encoding.AddressToken addressToken = KeyTypeRegistry.compositeKeyOids.get((Object)compositeKeyType);
            keyinfo.AlgorithmIdentifier algorithmIdentifier = new keyinfo.AlgorithmIdentifier(addressToken);
            return new keyinfo.KeyInfo(algorithmIdentifier, new encoding.DerOctets(keyBytes, 0));
        }
        // Reached for null and for any parameter class not listed above.
        throw new IOException("key parameters not recognized");
    }
}
