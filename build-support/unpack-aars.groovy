// Maven puts no AAR on a class path: unpack each AAR's classes, collect its resources and run
// Debian's aapt once to make R for the app and for every library package, plus the resource apk
// that Robolectric loads.
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aars')
def rDir = new File(target, 'generated-sources/r')
def classes = new File(project.build.outputDirectory)
def testClasses = new File(project.build.testOutputDirectory)
[aarDir, rDir, classes, testClasses].each { it.mkdirs() }

def unzip = { File zip, File into, Closure keep ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory || !keep(e.name)) return
            def out = new File(into, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}
def keepClass = { String n -> !n.startsWith('META-INF/') || n.endsWith('.kotlin_module') || n.startsWith('META-INF/services/') }

def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}")
    dir.deleteDir()
    unzip(a.file, dir) { true }
    def into = a.scope == 'test' ? testClasses : classes
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.each { unzip(it, into, keepClass) }
    def res = new File(dir, 'res')
    def rTxt = new File(dir, 'R.txt')
    if (res.exists()) {
        // aapt v1 reads neither <id name=""/> nor format= on android: attributes,
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.text
            def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            fixed = fixed.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
            fixed = fixed.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            // nor ids that a layout names before it defines them
            if (f.parentFile.name != 'values') fixed = fixed.replace('"@id/', '"@+id/')
            if (fixed != text) f.text = fixed
        }
        resDirs << res
    }
    if (rTxt.exists() && rTxt.length() > 0) {
        packages << new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.toString()
    }
}

def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', "$base/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.path, '-F', "$target/resources.ap_",
           '-S', "$base/src/main/res", '-A', "$base/src/main/assets"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
project.addCompileSourceRoot(rDir.path)

def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=$target/resources.ap_\n" +
        "android_merged_manifest=$base/src/main/AndroidManifest.xml\n" +
        "android_merged_assets=$base/src/main/assets\n" +
        "android_custom_package=com.vallavel.titan\n"
