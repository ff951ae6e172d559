package app.alert.armor
