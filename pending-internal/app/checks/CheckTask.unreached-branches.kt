// Out of the build: CheckTask branches nothing reaches (kind 1 = DaoCustomer.getTrdrById's query lambda, PriceRules = DaoCustomer; kind 0's inlined RootBeer.isRooted()), cut verbatim from wip/app/checks/CheckTask.kt.

    constructor(rules: PriceRules, payload: String) : this(payload, 1)

        1 -> executeQuery(payload as String)

    private fun executeQuery(query: String): Trdr {
        val database = OrdersDatabase.getInstance().awaitInstance()
        val trader = Trdr()

        database.use {
            it.rawQuery(query)?.use { cursor ->
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    trader.trdr = cursor.getInt(cursor.getColumnIndex("trdr"))
                    trader.sodtype = cursor.getInt(cursor.getColumnIndex("sodtype"))
                    trader.code = cursor.getString(cursor.getColumnIndex("code"))
                    trader.name = cursor.getString(cursor.getColumnIndex("name"))
                    trader.afm = cursor.getString(cursor.getColumnIndex("afm"))
                    trader.phone1 = cursor.getString(cursor.getColumnIndex("phone1"))
                    trader.phone2 = cursor.getString(cursor.getColumnIndex("phone2"))
                    trader.address = cursor.getString(cursor.getColumnIndex("address"))
                    trader.city = cursor.getString(cursor.getColumnIndex("city"))
                    trader.irsdata = cursor.getString(cursor.getColumnIndex("irsdata"))
                    trader.jobtypetrd = cursor.getString(cursor.getColumnIndex("jobtypetrd"))
                    trader.zip = cursor.getString(cursor.getColumnIndex("zip"))
                    trader.socarrier = cursor.getInt(cursor.getColumnIndex("socarrier"))
                    trader.lbal = cursor.getDouble(cursor.getColumnIndex("lbal"))
                    trader.pbal = cursor.getDouble(cursor.getColumnIndex("pbal"))
                    trader.tbal = cursor.getDouble(cursor.getColumnIndex("tbal"))
                    trader.dbal = cursor.getDouble(cursor.getColumnIndex("dbal"))
                    trader.plafon = cursor.getDouble(cursor.getColumnIndex("plafon"))
                    trader.email = cursor.getString(cursor.getColumnIndex("email"))
                    trader.trdrgroup = cursor.getInt(cursor.getColumnIndex("trdrGroup"))
                    trader.trdpgroup = cursor.getInt(cursor.getColumnIndex("trdpgroup"))
                    trader.depart = cursor.getInt(cursor.getColumnIndex("depart"))
                    trader.prcagg = cursor.getInt(cursor.getColumnIndex("prcagg"))
                    trader.trdcategory = cursor.getInt(cursor.getColumnIndex("trdcategory"))
                    trader.trdbusiness = cursor.getInt(cursor.getColumnIndex("trdbusiness"))
                    trader.jobtype = cursor.getInt(cursor.getColumnIndex("jobtype"))
                    trader.prccategory = cursor.getInt(cursor.getColumnIndex("prccategory"))
                    trader.areas = cursor.getInt(cursor.getColumnIndex("areas"))
                    trader.busunits = cursor.getInt(cursor.getColumnIndex("busunits"))
                    trader.vatsts = cursor.getInt(cursor.getColumnIndex("vatsts"))
                    trader.priceZone = cursor.getString(cursor.getColumnIndex("priceZone"))

                    trader.trdrFld1 = cursor.getString(cursor.getColumnIndex("trdrFld1"))
                    trader.trdrFld2 = cursor.getString(cursor.getColumnIndex("trdrFld2"))
                    trader.trdrFld3 = cursor.getString(cursor.getColumnIndex("trdrFld3"))
                    trader.trdrFld4 = cursor.getString(cursor.getColumnIndex("trdrFld4"))
                    trader.trdrFld5 = cursor.getString(cursor.getColumnIndex("trdrFld5"))
                    trader.trdrFld6 = cursor.getString(cursor.getColumnIndex("trdrFld6"))
                    trader.trdrFld7 = cursor.getString(cursor.getColumnIndex("trdrFld7"))
                    trader.trdrFld8 = cursor.getString(cursor.getColumnIndex("trdrFld8"))
                    trader.trdrFld9 = cursor.getString(cursor.getColumnIndex("trdrFld9"))
                    trader.trdrFld10 = cursor.getString(cursor.getColumnIndex("trdrFld10"))

                    trader.utbl01 = cursor.getInt(cursor.getColumnIndex("utbl01"))
                    trader.utbl02 = cursor.getInt(cursor.getColumnIndex("utbl02"))
                    trader.utbl03 = cursor.getInt(cursor.getColumnIndex("utbl03"))
                    trader.utbl04 = cursor.getInt(cursor.getColumnIndex("utbl04"))
                    trader.utbl05 = cursor.getInt(cursor.getColumnIndex("utbl05"))

                    trader.payment = Payment(
                        cursor.getInt(cursor.getColumnIndex("payment")),
                        cursor.getString(cursor.getColumnIndex("paymentName"))
                    )
                    trader.shipment = Shipment(
                        cursor.getInt(cursor.getColumnIndex("shipment")),
                        cursor.getString(cursor.getColumnIndex("shipmentName"))
                    )
                    trader.prcrules = PriceRules.rulesFor(trader.prcagg.toString())

                    cursor.moveToNext()
                }
            }
        }

        return trader
    }

    /**
     * Runs a fixed series of root checks in order and returns true at the first one that fires, so
     * later and costlier checks (spawning processes, native code) run only when every earlier one
     * came back negative. It returns false only if all of them fail to find anything, including
     * when a process cannot be started or gives no output.
     */
    private fun performChecks(detector: RootDetector): Boolean {
        // First group: the two package lists from RootPaths are checked through the detector, then
        // every known location is searched for an su binary with RootDetector.detectBinary. The ||
        // stops at the first hit.
        if (
            detector.detectRootApps(ArrayList(RootPaths.rootApps.toList()))
            ||
            detector.detectRootApps(
                ArrayList<String>().apply {
                    addAll(RootPaths.moreRootApps.toList())
                }
            )
            ||
            RootDetector.detectBinary("su")
        ) {
            return true
        } else {
            // Maps each property to the value that counts as a finding: ro.debuggable set to 1 or
            // ro.secure set to 0.
            val properties: MutableMap<String, String> = HashMap()
            properties["ro.debuggable"] = "1"
            properties["ro.secure"] = "0"
            var result: List<String>? = null
            var detected = false

            //method getprop
            var p: Process? = null
            // Runs getprop and reads all of its output. The Scanner delimiter "\\A" matches only
            // at the start of input, so next() returns the whole stream as one token, which is
            // then split into lines. dropLastWhile drops trailing empty strings left by a final
            // newline.
            try {
                p = Runtime.getRuntime().exec("getprop")
                val inputStream = p.inputStream
                if (inputStream != null) {
                    result = Scanner(inputStream).use { it.useDelimiter("\\A").next() }.split("\n")
                        .dropLastWhile { it.isEmpty() }
                }
            } catch (e: IOException) {
                // On an I/O failure, result stays null and the getprop check is skipped.
                e.printStackTrace()
            } catch (e: NoSuchElementException) {
                // next() throws when the stream is empty, so no output also leaves result null.
                e.printStackTrace()
            } finally {
                // The process is destroyed whether or not reading worked. p is reused for the
                // mount command below.
                p?.destroy()
            }
            if (result != null) {
                // A line counts only if it contains both the key and the bracketed bad value. For
                // example, "[ro.secure]: [0]" contains "ro.secure" and "[0]", so it is a finding,
                // while "[ro.secure]: [1]" is not. All lines are scanned, so several hits only set
                // detected again.
                for (line in result) {
                    for (key in properties.keys) {
                        if (line.contains(key)) {
                            if (line.contains("[" + properties[key] + "]")) {
                                DebugLog.logDetected()
                                detected = true
                            }
                        }
                    }
                }
            }
            if (detected) {
                return true
            }

            //method mount: system paths mounted read-write
            result = null
            // Runs mount and reads its whole output the same way as getprop. The reading and
            // failure handling are the same as above.
            try {
                p = Runtime.getRuntime().exec("mount")
                val inputStream = p.inputStream
                if (inputStream != null) {
                    result = Scanner(inputStream).use { it.useDelimiter("\\A").next() }.split("\n")
                        .dropLastWhile { it.isEmpty() }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            } finally {
                p?.destroy()
            }
            if (result != null) {
                for (line in result) {
                    // Splitting on single spaces gives fields such as "/dev/x on /system type ext4
                    // (rw,seclabel)". Field 2 is the mount point "/system" and field 5 is the
                    // options "(rw,seclabel)".
                    val args = line.split(" ").dropLastWhile { it.isEmpty() }
                    // Lines with fewer than six fields cannot hold a mount point and options, so
                    // they are logged and skipped.
                    if (args.size < 6) {
                        DebugLog.log("Error formatting mount line: $line")
                        continue
                    }
                    val mountPoint = args[2]
                    val mountOptions = args[5]
                    for(element in RootPaths.systemPaths) {
                        if (mountPoint.equals(element, ignoreCase = true)) {
                            // The parentheses are stripped before splitting on commas, so
                            // "(rw,seclabel)" becomes "rw" and "seclabel". An "rw" option on any
                            // of RootPaths.systemPaths counts, compared without regard to case.
                            for (option in mountOptions.replace("(", "").replace(")", "").split(",")) {
                                if (option.equals("rw", ignoreCase = true)) {
                                    DebugLog.logDetected()
                                    detected = true
                                    // This break leaves only the option loop. The remaining system
                                    // paths and lines are still scanned, which at most sets
                                    // detected again.
                                    break
                                }
                            }
                        }
                    }
                }
            }
            if (detected) {
                return true
            }

            //check if Build.TAGS contains test-keys
            val buildTags = Build.TAGS
            // Build.TAGS containing "test-keys" means the firmware was signed with test keys
            // rather than release keys. It is checked for null first.
            if (buildTags != null && buildTags.contains("test-keys")) {
                return true
            }


            // try executing commands
            var process: Process? = null
            try {
                // Asks "which su" to locate su on the PATH. Any line of output counts as found.
                process = Runtime.getRuntime().exec(arrayOf("which", "su"))
                val `in` = BufferedReader(
                    InputStreamReader(
                        process.inputStream
                    )
                )
                if (`in`.readLine() != null) {
                    return true
                }
            } catch (e: Throwable) {
                // su could not be located
            } finally {
                process?.destroy()
            }


            // use native c code to check for root
            var nativeDetectedSu = false
            var nativeDetectedMagisk = false
            // When RootBeerNative.a is false, only the log entry is made and nativeDetectedSu
            // stays false, so the magisk check below still runs.
            if (!RootBeerNative.a) {
                DebugLog.log("We could not load the native library to test for root")
            } else {
                val pathPrefixes = RootPaths.pathPrefixes()
                val pathsThatRHaveSupercuser = arrayOfNulls<String>(pathPrefixes.size)
                // Appends "su" to each prefix. A prefix such as "/system/xbin/" gives
                // "/system/xbin/su". The array matches pathPrefixes in size and order.
                for (i in pathPrefixes.indices) {
                    pathsThatRHaveSupercuser[i] = pathPrefixes[i] + "su"
                }
                val rootNativeBeer = RootBeerNative()
                try {
                    rootNativeBeer.setLogDebugMessages(true)
                    val nativeCheck = rootNativeBeer.checkForRoot(pathsThatRHaveSupercuser)
                    // Only a positive count from checkForRoot counts as a finding. Zero or
                    // negative means nothing was found.
                    if (nativeCheck > 0) {
                        nativeDetectedSu = true
                    }
                } catch (e: UnsatisfiedLinkError) {
                    // the native check is treated as negative
                }
            }

            // The magisk binary is looked up through detectBinary only when the native su check
            // found nothing. Either finding returns true.
            if (!nativeDetectedSu) {
                if (RootDetector.detectBinary("magisk")) {
                    nativeDetectedMagisk = true
                }
                if (nativeDetectedMagisk) {
                    return true
                }
            } else {
                return true
            }
        }

        return false
    }
