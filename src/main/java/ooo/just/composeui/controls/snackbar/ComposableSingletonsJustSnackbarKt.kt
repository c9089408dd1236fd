package ooo.just.composeui.controls.snackbar
