/*
 * Runs one of several lookups as a PrivilegedAction, chosen by kind, with argument as input. Kind
 * 0 loads a class by name, and kinds 1 and 2 read a security or system property. Any other kind
 * treats argument as an ActionConverter and registers algorithm mappings into it. The mapping loop
 * itself runs kind 0 through AccessController.doPrivileged.
 */
package security;

import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Security;

import org.bouncycastle.jcajce.provider.util.AlgorithmProvider;

public final class PrivilegedLookup implements PrivilegedAction {
	public final int kind;
	public final Serializable argument;

	public PrivilegedLookup(int kind, Serializable argument) {
		this.kind = kind;
		this.argument = argument;
	}

	@Override
	public final Object run() {
		switch (this.kind) {
			case 0:
				try {
					return Class.forName((String) this.argument);
				} catch (Exception e) {
					// Any failure, such as an unknown name, yields null instead of an exception.
					return null;
				}
			case 1:
				return Security.getProperty((String) this.argument);
			case 2:
				return System.getProperty((String) this.argument);
			default:
				ActionConverter converter = (ActionConverter) this.argument;
				for (int suffixIndex = 0; suffixIndex != ActionConverter.algorithmNames.length; suffixIndex++) {
					// For a name X this builds the nested class name
					// org.bouncycastle.pqc.jcajce.provider.X$Mappings.
					String mappingClassName = "org.bouncycastle.pqc.jcajce.provider." + ActionConverter.algorithmNames[suffixIndex] + "$Mappings";
					Class lookupResult = null;
					try {
						ClassLoader configClassLoader = ActionConverter.class.getClassLoader();
						// A null loader means the bootstrap loader, so the class is looked up
						// through a nested kind 0 lookup instead.
						if (configClassLoader != null) {
							lookupResult = configClassLoader.loadClass(mappingClassName);
						} else {
							lookupResult = (Class) AccessController.doPrivileged(new PrivilegedLookup(0, mappingClassName));
						}
					} catch (ClassNotFoundException cnfe) {
						lookupResult = null;
					}
					// A missing mappings class is skipped, so that algorithm is simply not
					// registered.
					if (lookupResult != null) {
						try {
							AlgorithmProvider provider = (AlgorithmProvider) lookupResult.newInstance();
							provider.configure(converter);
						} catch (Exception e) {
							// Once a class is found, failing to create or configure it is fatal
							// rather than skipped.
							throw new InternalError("cannot create instance of " + mappingClassName + " : " + e);
						}
					}
				}
				return null;
		}
	}
}
