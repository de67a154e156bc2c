// Replaces ARouter 1.5.2's ClassUtils (com.alibaba:arouter-api; compiled over the AAR's class in target/classes).
// ARouter finds its generated route tables (com.alibaba.android.arouter.routes.*) by reading the APK's dex
// files, or through the arouter-register Gradle plugin; neither exists when the app runs on the JVM under
// Robolectric, so no route would ever load. This version lists the classes of a package from the class
// loader's class path (folders and jars) instead, with the same method names and results.
package com.alibaba.android.arouter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {

    /** Names of all classes in the given package and its sub-packages. */
    public static Set<String> getFileNameByPackageName(Context context, final String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        ClassLoader loader = context != null ? context.getClassLoader() : ClassUtils.class.getClassLoader();
        if (loader == null) {
            loader = ClassUtils.class.getClassLoader();
        }
        Enumeration<URL> roots = loader.getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                collect(new File(decode(url.getPath())), packageName, classNames);
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return classNames;
    }

    /** The class path entries the package scan reads. */
    public static List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        List<String> paths = new ArrayList<>();
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                paths.add(entry);
            }
        }
        return paths;
    }

    private static void collect(File dir, String packageName, Set<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, packageName + "." + f.getName(), out);
            } else if (f.getName().endsWith(".class")) {
                out.add(packageName + "." + f.getName().substring(0, f.getName().length() - ".class".length()));
            }
        }
    }

    private static String decode(String path) throws UnsupportedEncodingException {
        return URLDecoder.decode(path, "UTF-8");
    }
}
