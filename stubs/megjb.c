/*
 * Stand-in for the China Mobile game billing SDK's native library, built as libmegjb.so
 * (gcc -shared -fPIC -o libmegjb.so megjb.c). cn.cmgame.demo.CmgameApplication only loads it
 * with System.loadLibrary("megjb"); nothing calls into it, so it is empty. Not the real library.
 */
